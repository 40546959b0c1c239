/*
 * Works the Warehouses list, detail and edit screens against the stub, with a second warehouse
 * "Branch" (code BR) added holding nothing. edit and delete run in that order: delete expects the
 * edit screen that edit leaves open, then taps "Delete warehouse" and its confirmation "Delete".
 */
package com.erp.mobile.warehouses

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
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
class WarehousesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    /** Signs in with a second warehouse, "Branch", holding nothing, and opens Warehouses from the drawer. */
    private fun showList() {
        env.stub.insert("warehouses", mutableMapOf("name" to "Branch", "code" to "BR"))
        env.signIn()
        env.open("Warehouses")
        // BR appears only with the inserted Branch row, so seeing it shows the list loaded after
        // the insert.
        rule.waitForText("BR")
    }

    /** Opens the warehouse's detail from its row, then its edit screen. */
    private fun edit(name: String) {
        tap(name)
        rule.waitForText("Edit")
        tap("Edit")
        rule.waitForText("Code (optional)")
    }

    private fun delete() {
        rule.waitForText("Delete warehouse")
        tap("Delete warehouse")
        tap("Delete")
    }

    @Test fun theListOpensADetailWithTheStockHeldThere() {
        showList()
        tap("Main Store")
        rule.waitForText("Sugar 1kg")
        // Main Store's detail lists the stock of each product it holds; 40 and 3 are two of its
        // seeded counts, the 3 being Sugar 1kg.
        rule.onNodeWithText("Stock: 40").assertExists()
        rule.onNodeWithText("Stock: 3").assertExists()
    }

    @Test fun editingRenamesTheWarehouse() {
        showList()
        edit("Main Store")
        // The first text field on the edit screen is the name; the code field is left as it was.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Central Store")
        tap("Save")
        rule.waitForTextGone("Code (optional)")
        rule.waitForText("Central Store")
        assertEquals("Central Store", env.stub.find("warehouses", 1)["name"])
        // Only the name changed, so the code is still MAIN.
        assertEquals("MAIN", env.stub.find("warehouses", 1)["code"])
    }

    @Test fun aWarehouseIsDeletedOnlyWhenItHoldsNoStock() {
        showList()
        edit("Main Store")
        delete()
        rule.waitForText("This warehouse still holds stock and cannot be deleted.")
        // The refusal deleted nothing, because Main Store still holds stock.
        assertEquals(2, env.stub.table("warehouses").size)
        env.open("Warehouses")
        rule.waitForText("Branch")
        edit("Branch")
        delete()
        // Branch holds nothing, so it is deleted and leaves the list, and only Main Store remains
        // in the stub.
        rule.waitForTextGone("Branch")
        rule.waitForText("Main Store")
        assertEquals(listOf("Main Store"), env.stub.table("warehouses").map { it["name"] })
    }
}
