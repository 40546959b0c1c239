/*
 * Creates transfers from the drawer's Transfers screen and checks both what the app shows and the
 * stub's stock counts. showCreate and fill run in that order: the first adds the empty "Branch"
 * warehouse and opens the form, and the second fills that form without saving, so each test
 * decides when to tap Save.
 */
package com.erp.mobile.transfers

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.erp.mobile.TestEnv
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import com.erp.stub.stockOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransfersTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    /** Signs in with a second warehouse "Branch", opens Transfers from the drawer and taps "New transfer". */
    private fun showCreate() {
        env.stub.insert("warehouses", mutableMapOf("name" to "Branch"))
        env.signIn()
        env.open("Transfers")
        rule.waitForText("No transfers yet.")
        tap("New transfer")
    }

    /** Fills the form with [quantity] of Sugar 1kg (3 held in Main Store) from Main Store to [to]. */
    private fun fill(to: String, quantity: String) {
        rule.waitForText("From warehouse")
        tap("From warehouse")
        rule.waitForText("Main Store")
        tap("Main Store")
        tap("To warehouse")
        tap(to)
        tap("Pick a product")
        tap("Sugar 1kg")
        rule.onNodeWithText("Quantity").performTextInput(quantity)
    }

    @Test fun aTransferMovesStockAndShowsInTheListAndItsDetail() {
        showCreate()
        fill("Branch", "2")
        tap("Save")
        rule.waitForText("Main Store → Branch")
        // 2 of the 3 Sugar 1kg moved, so Main Store (warehouse 1) now holds 1 and Branch
        // (warehouse 2) holds 2.
        assertEquals(1.0, env.stub.stockOf(3, 1), 0.0)
        assertEquals(2.0, env.stub.stockOf(3, 2), 0.0)
        tap("Main Store → Branch")
        rule.waitForText("Qty: 2")
        rule.onNodeWithText("Sugar 1kg").assertExists()
        rule.onNodeWithText("To: Branch").assertExists()
    }

    @Test fun equalWarehousesAndMoreThanHeldAreRefused() {
        showCreate()
        fill("Main Store", "5")
        rule.onNodeWithText("The two warehouses must differ.").assertExists()
        // The form itself catches equal warehouses by keeping Save disabled; the quantity of 5 is
        // refused only later, when the form is saved.
        rule.onNodeWithText("Save").assertIsNotEnabled()
        // Once a warehouse is picked, the To field reads "To: Main Store", so the test taps that
        // text to change the pick.
        tap("To: Main Store")
        tap("Branch")
        tap("Save")
        rule.waitForText("Insufficient stock for Sugar 1kg: 3 available.")
        assertEquals(3.0, env.stub.stockOf(3, 1), 0.0)
        // The refused save left Main Store's 3 units in place and stored no transfer.
        assertEquals(0, env.stub.table("transfers").size)
    }
}
