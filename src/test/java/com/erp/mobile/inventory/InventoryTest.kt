package com.erp.mobile.inventory

import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.composable
import com.erp.mobile.TestEnv
import com.erp.mobile.ui.AlertsRoute
import com.erp.mobile.ui.MainShellInventoryRoute
import com.erp.mobile.ui.StockInRoute
import com.erp.mobile.ui.screens.StockOutScreen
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
    @get:Rule val rule = createEmptyComposeRule()
    private val env = TestEnv()
    @After fun tearDown() = env.close()

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    private fun fill(quantity: String, field: String, value: String) {
        rule.waitForText("Pick a product")
        tap("Pick a product")
        rule.waitForText("Sugar 1kg")
        tap("Sugar 1kg")
        rule.onNodeWithText("Quantity").performTextInput(quantity)
        rule.onNodeWithText(field).performTextInput(value)
    }

    @Test fun stockInRaisesWhatInventoryShows() {
        env.signIn()
        env.show("inventory") { nav ->
            composable("inventory") { MainShellInventoryRoute(nav)(this, it) }
            composable("stock-in") { StockInRoute(nav)(this, it) }
        }
        rule.waitForText("Stock: 3")
        tap("Stock in")
        fill("7", "Unit cost", "1.05")
        tap("Save")
        rule.waitForText("Stock: 10")
        assertEquals(10.0, env.stub.stockOf(3, 1), 0.0)
        assertEquals(1.05, env.stub.table("stock_movements").single()["unit_cost"])
    }

    @Test fun stockOutPastTheStockOnHandIsRefused() {
        env.signIn()
        val nav = env.show("home") { nav ->
            composable("home") { Text("home") }
            composable("stock-out") { StockOutScreen(nav) }
        }
        rule.runOnUiThread { nav.navigate("stock-out") }
        fill("5", "Reason", "Broken bags")
        tap("Damaged")
        tap("Save")
        rule.waitForText("Insufficient stock for Sugar 1kg: 3 available.")
        assertEquals(3.0, env.stub.stockOf(3, 1), 0.0)
        rule.onNodeWithText("Quantity").performTextReplacement("2")
        tap("Save")
        rule.waitForText("home")
        assertEquals(1.0, env.stub.stockOf(3, 1), 0.0)
        assertEquals("damaged", env.stub.table("stock_movements").single()["type"])
    }

    @Test fun aProductUnderItsThresholdIsAnAlertThatOpensIt() {
        env.signIn()
        env.stub.insert("sales", mutableMapOf("order_number" to "SO-00001", "customer_name" to "Layla Haddad", "balance_due" to 20.0, "order_date" to "2020-01-01"))
        val nav = env.show("alerts") { nav ->
            composable("alerts") { AlertsRoute(nav)(this, it) }
            composable("product-detail/{id}") { Text("product ${it.arguments?.getString("id")}") }
            composable("sale-detail/{id}") { Text("sale ${it.arguments?.getString("id")}") }
        }
        rule.waitForText("Sugar 1kg: 3 on hand, threshold 10")
        rule.onNodeWithText("Green Tea", substring = true).assertDoesNotExist()
        tap("Sugar 1kg: 3 on hand, threshold 10")
        rule.waitForText("product 3")
        rule.runOnUiThread { nav.popBackStack() }
        rule.waitForText("SO-00001 Layla Haddad: 20.00 due since 2020-01-01")
        tap("SO-00001 Layla Haddad: 20.00 due since 2020-01-01")
        rule.waitForText("sale 1")
    }
}
