/*
 * UI tests of the name-only catalogues (categories, expense categories and units), all driven
 * through the same list-and-form screens. show signs in and opens a list. addRenameDelete runs a
 * full create, rename and delete cycle, and after each step compares the stub table's names with
 * the names it started with. delete opens an existing row and removes it; the tests call it on
 * rows that products reference, then check the refusal message and that the table is unchanged.
 */
package com.erp.mobile.categories

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.erp.mobile.TestEnv
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import com.erp.mobile.waitForTextGone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogListsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)

    @After fun tearDown() = env.close()

    /**
     * Reads the stub's rows in stored order, so a new row is expected to show as the seed list
     * plus its name at the end.
     */
    private fun names(table: String) = env.stub.table(table).map { it["name"] }

    /** Signs in, opens [item] from the drawer and waits for [seen]. */
    private fun show(item: String, seen: String) {
        env.signIn()
        env.open(item)
        rule.waitForText(seen)
    }

    /** Adds "Snacks", renames it "Sweets" and deletes it, checking the stub's [table] after each step. */
    private fun addRenameDelete(table: String, add: String, confirm: Boolean) {
        // Captured before any change, so each later assertion is relative to whatever the stub
        // seeded for this table.
        val seed = names(table)
        rule.onNodeWithContentDescription(add).performClick()
        // The name is the form's first editable field; replacement clears any prefilled text
        // instead of appending to it.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Snacks")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Snacks")
        assertEquals(seed + "Snacks", names(table))
        rule.onNodeWithText("Snacks").performClick()
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Sweets")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Sweets")
        assertEquals(seed + "Sweets", names(table))
        rule.onNodeWithText("Sweets").performClick()
        rule.onNodeWithText("Delete").performClick()
        // Some screens ask for a second Delete in a confirmation dialog; the flag says whether to
        // tap it.
        if (confirm) rule.onNodeWithText("Delete").performClick()
        rule.waitForTextGone("Sweets")
        assertEquals(seed, names(table))
    }

    /** Opens [name]'s form and deletes it. */
    private fun delete(name: String, confirm: Boolean) {
        rule.onNodeWithText(name).performClick()
        rule.onNodeWithText("Delete").performClick()
        if (confirm) rule.onNodeWithText("Delete").performClick()
    }

    @Test fun manageCategories() {
        show("Categories", "Beverages")
        addRenameDelete("categories", "Add category", confirm = true)
        // This category is referenced by products, so the server refuses and both seeded
        // categories stay.
        delete("Beverages", confirm = true)
        rule.waitForText("This category is used by products and cannot be deleted.")
        assertEquals(listOf("Beverages", "Groceries"), names("categories"))
    }

    @Test fun manageExpenseCategories() {
        show("Expense category", "Rent")
        addRenameDelete("expense_categories", "Add category", confirm = true)
    }

    @Test fun manageUnitsAndRefuseDeletingOneInUse() {
        show("Units", "kg")
        addRenameDelete("units", "Add unit", confirm = false)
        // Units have no confirmation dialog, so the refusal follows the first Delete; the in-use
        // unit is opened by its full name.
        delete("Kilogram", confirm = false)
        rule.waitForText("This unit is used by products and cannot be deleted.")
        assertEquals(listOf("Piece", "Kilogram"), names("units"))
    }
}
