/*
 * UI tests of stock movements and alerts against the stub's stock rows. fill signs in, opens one
 * of the Inventory forms, picks Sugar 1kg (3 on hand) and types a quantity plus one field that
 * differs by form. The tests then check the stock the screen and the stub show, the single
 * movement row, and the refusal when a stock-out exceeds what is on hand. The alerts test checks
 * that a low-stock product and an old unpaid sale both show and each opens its own detail.
 */
package com.erp.mobile.inventory

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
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
class InventoryTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    /** Opens Inventory, then its [form] button, and fills it for Sugar 1kg. */
    private fun fill(form: String, quantity: String, field: String, value: String) {
        env.signIn()
        env.open("Inventory")
        // The list must have loaded before its form button is tapped.
        rule.waitForText("Stock: 3")
        tap(form)
        rule.waitForText("Pick a product")
        tap("Pick a product")
        rule.waitForText("Sugar 1kg")
        tap("Sugar 1kg")
        rule.onNodeWithText("Quantity").performTextInput(quantity)
        // The second field differs by form: unit cost for stock in, reason for stock out.
        rule.onNodeWithText(field).performTextInput(value)
    }

    @Test fun stockInRaisesWhatInventoryShows() {
        fill("Stock in", "7", "Unit cost", "1.05")
        tap("Save")
        rule.waitForText("Stock: 10")
        // 3 + 7 = 10 for product 3; the stub keeps the typed unit cost as a number on the one
        // movement.
        assertEquals(10.0, env.stub.stockOf(3, 1), 0.0)
        assertEquals(1.05, env.stub.table("stock_movements").single()["unit_cost"])
    }

    @Test fun stockOutPastTheStockOnHandIsRefused() {
        fill("Stock out", "5", "Reason", "Broken bags")
        tap("Damaged")
        tap("Save")
        // 5 is more than the 3 on hand, so the server refuses and stock stays at 3.
        rule.waitForText("Insufficient stock for Sugar 1kg: 3 available.")
        assertEquals(3.0, env.stub.stockOf(3, 1), 0.0)
        // 2 fits: 3 − 2 = 1, and the one movement is recorded with the damaged type.
        rule.onNodeWithText("Quantity").performTextReplacement("2")
        tap("Save")
        rule.waitForText("Stock: 1") // back on Inventory
        assertEquals(1.0, env.stub.stockOf(3, 1), 0.0)
        assertEquals("damaged", env.stub.table("stock_movements").single()["type"])
    }

    @Test fun aProductUnderItsThresholdIsAnAlertThatOpensIt() {
        env.signIn()
        // An unpaid sale dated long ago, so it shows as an overdue alert next to the stock alert.
        env.stub.insert("sales", mutableMapOf("order_number" to "SO-00001", "customer_name" to "Layla Haddad", "balance_due" to 20.0, "order_date" to "2020-01-01"))
        env.open("Alerts")
        rule.waitForText("Sugar 1kg: 3 on hand, threshold 10")
        // No other product alert is expected, so no alert names Green Tea.
        rule.onNodeWithText("Green Tea", substring = true).assertDoesNotExist()
        tap("Sugar 1kg: 3 on hand, threshold 10")
        rule.waitForText("3 on hand") // the product's detail
        env.back()
        rule.waitForText("SO-00001 Layla Haddad: 20.00 due since 2020-01-01")
        tap("SO-00001 Layla Haddad: 20.00 due since 2020-01-01")
        rule.waitForText("SO-00001") // the sale's detail
    }
}
