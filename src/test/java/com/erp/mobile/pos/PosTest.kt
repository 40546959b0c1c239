/*
 * UI tests of the point-of-sale screen against the stub. Each test signs in to the POS, builds a
 * cart and charges it, then checks the stub's stock, sales and cash balance: a cash sale, a sale
 * on account, stock refusals first in the catalogue and then on the server, a sale queued offline
 * and sent on retry, and a return with no invoice. The main looper is idled to let the background
 * refresh reach the server, and a server-only stock change shows when that refresh has landed. The
 * last test calls ProductDto.priceFor directly.
 */
package com.erp.mobile.pos

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import com.erp.mobile.TestEnv
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import com.erp.stub.long
import com.erp.stub.num
import com.erp.stub.stockOf
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PosTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    private fun showPos() {
        env.signIn()
        rule.waitForText("Green Tea 100g")
    }

    /**
     * Clicks the first match, since a product name can show both in the grid and in the cart.
     */
    private fun tap(text: String) = rule.onAllNodesWithText(text)[0].performClick()

    /**
     * Opens the charge sheet and types the tendered amount; an empty string leaves it blank.
     */
    private fun charge(tendered: String) {
        tap("Charge")
        rule.onNodeWithText("Amount tendered").performTextInput(tendered)
    }

    @Test fun sellAndChargeCash() {
        showPos()
        tap("Green Tea 100g")
        tap("Green Tea 100g")
        // Typing a barcode into the search field and sending the IME action adds a product, making
        // three items in the cart.
        rule.onNode(hasSetTextAction()).performTextInput("6001000000028")
        rule.onNode(hasSetTextAction()).performImeAction()
        rule.waitForText("Cart 1 (3)")
        charge("20")
        rule.onNodeWithText("Change due: 17.50", substring = true).assertDoesNotExist()
        // The total is 17.50, so 20 tendered gives 20.00 − 17.50 = 2.50 change.
        rule.onNodeWithText("Change due: 2.50").assertExists()
        tap("Complete sale")
        rule.waitForText("Sale completed")
        // The stub's stock drops at once, 40 − 2, while the screen shows it only after the refresh
        // below.
        assertEquals(38.0, env.stub.stockOf(1, 1), 0.0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20)) // the background refresh reaches the server
        rule.waitForText("Stock: 38")
        assertEquals(11.0, env.stub.stockOf(2, 1), 0.0)
        val sale = env.stub.table("sales").single()
        assertEquals(listOf(17.5, 17.5, "paid"), listOf(sale.num("total_amount"), sale.num("paid_amount"), sale["payment_status"]))
        // 500.00 + 17.50.
        assertEquals(517.5, env.stub.find("cash_accounts", 1).num("balance"), 0.0)
        tap("Open invoice")
        rule.waitForText("SO-00001")
    }

    @Test fun theBackgroundRefreshKeepsInactiveWarehousesOutOfThePicker() {
        // Inactive and not enabled for POS, so the picker must leave it out.
        env.stub.insert("warehouses", mutableMapOf("name" to "Old Depot", "code" to "OLD", "is_active" to false, "is_pos_enabled" to false))
        showPos()
        // A change made only on the server, which the screen shows only once the background
        // refresh has run.
        env.stub.table("stock").first { it.long("product_id") == 1L }["quantity"] = 7
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        rule.waitForText("Stock: 7") // the refresh has landed
        tap("Main Store")
        rule.waitForText("Select a warehouse")
        rule.onNodeWithText("Old Depot").assertDoesNotExist()
    }

    @Test fun aSaleOnAccountToANewCustomerRaisesTheirBalance() {
        showPos()
        tap("Walk-in customer")
        rule.onNodeWithText("Name").performTextInput("Nadia Fares")
        tap("Save")
        rule.waitForText("Nadia Fares")
        tap("Sugar 1kg")
        tap("Charge")
        // Nothing is paid, so the 1.75 price goes onto the new customer's balance and the sale is
        // unpaid.
        tap("Save unpaid")
        rule.waitForText("Sale completed")
        val nadia = env.stub.table("customers").single { it["name"] == "Nadia Fares" }
        assertEquals(1.75, nadia.num("balance"), 0.0)
        assertEquals(listOf("Nadia Fares", "unpaid"), env.stub.table("sales").single().let { listOf(it["customer_name"], it["payment_status"]) })
    }

    @Test fun stockRefusals() {
        // Product 3 has none and product 2 has two, so the catalogue refuses the first tap on one
        // and the third tap on the other.
        env.stub.table("stock").first { it.long("product_id") == 3L }["quantity"] = 0
        env.stub.table("stock").first { it.long("product_id") == 2L }["quantity"] = 2
        showPos()
        tap("Sugar 1kg")
        rule.waitForText("Sugar 1kg is out of stock")
        repeat(3) { tap("Coffee Beans 250g") }
        rule.waitForText("Only 2 of Coffee Beans 250g available")
        // The server holds less than the catalogue showed: it refuses the sale.
        env.stub.table("stock").first { it.long("product_id") == 2L }["quantity"] = 1
        // Blank tendered amount; the server refuses, so no sale is stored and stock stays at 1.
        charge("")
        tap("Complete sale")
        rule.waitForText("Insufficient stock for Coffee Beans 250g: 1 available.")
        assertTrue(env.stub.table("sales").isEmpty())
        assertEquals(1.0, env.stub.stockOf(2, 1), 0.0)
    }

    @Test fun aSaleMadeOfflineIsQueuedAndSentOnSync() {
        showPos()
        tap("Green Tea 100g")
        // Kept so the stub can restart on the same port, which the app has stored as its server
        // URL.
        val port = URI(env.stub.url).port
        env.stub.stop()
        charge("")
        // With the stub down, the sale goes into the local queue.
        tap("Complete sale")
        rule.waitForText("Saved offline")
        tap("OK")
        rule.waitForText("1 sale(s) waiting to be sent")
        env.stub.start(port)
        // Retry sends the queued sale; waitUntil allows up to 10 seconds for the waiting banner to
        // clear.
        tap("Retry")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("waiting to be sent", substring = true).fetchSemanticsNodes().isEmpty() }
        assertEquals(1, env.stub.table("sales").size)
        // 40 − 1 for the one unit sold offline.
        assertEquals(39.0, env.stub.stockOf(1, 1), 0.0)
    }

    @Test fun aBlindReturnRestocksAndRefunds() {
        showPos()
        tap("Return")
        rule.waitForText("Return items")
        // A return with no source invoice: tapping a product adds one unit to return.
        tap("Green Tea 100g")
        tap("Process return")
        rule.waitForText("Return RET-00001 recorded, 4.00 refunded.")
        // 40 + 1 back in stock, and 500.00 − 4.00 refunded from cash.
        assertEquals(41.0, env.stub.stockOf(1, 1), 0.0)
        assertEquals(496.0, env.stub.find("cash_accounts", 1).num("balance"), 0.0)
    }

    @Test fun priceForTakesTheTierPriceElseTheSellingPrice() {
        val p = ProductDto(id = 1, sku = "X", name = "X", sellingPrice = "5.00", retailPrice = "4.50", wholesalePrice = "0")
        // The retail tier has its own price.
        assertEquals(4.5, p.priceFor("retail"), 0.0)
        // A wholesale price of "0" falls back to the selling price 5.00.
        assertEquals(5.0, p.priceFor("wholesale"), 0.0)
        // Tier names match exactly: "Wholesale" does not pick the wholesale tier and gets the
        // retail price 4.50.
        assertEquals(4.5, p.priceFor("Wholesale"), 0.0)
    }
}
