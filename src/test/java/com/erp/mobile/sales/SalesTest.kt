/*
 * Drives the sales screens: the list with its own-sales restriction, tier filter and search,
 * recording a payment, creating a sale, editing with a kept revision, and opening what a scanned
 * code names. Sales are seeded with sell through env.api, so the stub numbers them SO-00001,
 * SO-00002 and so on in call order and moves the stock. Tests then read sales, customers, cash
 * account 1 and stockOf(1, 1) from env.stub, with Green Tea starting at 40 units and cash at 500.
 */
package com.erp.mobile.sales

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.erp.mobile.TestEnv
import com.erp.mobile.await
import com.erp.mobile.data.remote.dto.CreateSaleItem
import com.erp.mobile.data.remote.dto.CreateSaleRequest
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import com.erp.mobile.waitForTextGone
import com.erp.stub.num
import com.erp.stub.stockOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SalesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    /** An invoiced sale of [qty] Green Tea at 4.00, nothing paid. */
    private fun sell(customer: Long?, tier: String, qty: Double = 2.0) = runBlocking {
        // With the default qty the sale is 2 × 4.00 = 8.00, all of it due.
        env.api.createSale(CreateSaleRequest(customer, 1, tier, listOf(CreateSaleItem(1, qty = qty, unitPrice = 4.0, priceTier = tier)), "invoiced"))
    }

    /** Signs in, opens Sales and taps the row of SO-00001: its detail. */
    private fun openFirstSale() {
        env.signIn()
        env.open("Sales")
        rule.waitForText("SO-00001")
        rule.onNodeWithText("SO-00001").performClick()
    }


    @Test fun listShowsOwnSalesFilteredByTierAndSearch() {
        // SO-00001 goes to customer 1, SO-00002 to customer 2 and SO-00003 to no customer.
        sell(1, "retail"); sell(2, "wholesale"); sell(null, "retail")
        // SO-00003 is given to user 2 and the admin loses view-all-sales, so only the admin's own
        // SO-00001 and SO-00002 remain listed.
        env.stub.find("sales", 3)["created_by"] = 2L
        env.stub.find("users", 1)["permissions"] = env.stub.find("users", 1)["permissions"] as List<*> - "view-all-sales"
        env.signIn()
        env.open("Sales")
        rule.waitForText("SO-00002")
        rule.onNodeWithText("SO-00001").assertExists()
        rule.onNodeWithText("SO-00003").assertDoesNotExist()
        rule.onNodeWithText("own sales only", substring = true).assertExists()
        rule.onAllNodesWithText("📦 Wholesale")[0].performClick()
        // The wholesale filter hides the retail SO-00001 and keeps SO-00002.
        rule.waitForTextGone("SO-00001")
        rule.onNodeWithText("SO-00002").assertExists()
        rule.onNodeWithText("🧾 All sales").performClick()
        // "layla" matches the customer on SO-00001 and hides SO-00002.
        rule.onNode(hasSetTextAction()).performTextInput("layla")
        rule.waitForTextGone("SO-00002")
        rule.onNodeWithText("SO-00001").assertExists()
    }

    @Test fun aPaymentLowersTheBalanceDue() {
        sell(1, "retail")
        openFirstSale()
        rule.waitForText("Add payment")
        rule.onNodeWithText("Add payment").performClick()
        rule.waitForText("Main Cash")
        // Paying 5 of the 8.00 leaves 3.00 due on the sale and on the customer, and raises cash
        // from 500 to 505.
        rule.onNode(hasSetTextAction()).performTextReplacement("5")
        rule.onNodeWithText("Record").performClick()
        rule.waitForText("3.00")
        assertEquals(3.0, env.stub.find("sales", 1).num("balance_due"), 0.0)
        assertEquals(505.0, env.stub.find("cash_accounts", 1).num("balance"), 0.0)
        assertEquals(3.0, env.stub.find("customers", 1).num("balance"), 0.0)
    }

    @Test fun aCreatedSaleOpensItsDetail() {
        env.signIn()
        env.open("Sales")
        rule.onNodeWithContentDescription("New sale").performClick()
        rule.waitForText("New sale")
        rule.onNode(hasSetTextAction()).performTextInput("green")
        rule.waitForText("Green Tea 100g · 4.00")
        rule.onNodeWithText("Green Tea 100g · 4.00").performClick()
        // The wholesale tier prices one Green Tea at 3.20, and stock goes 40 − 1 = 39.
        rule.onNodeWithText("Wholesale").performClick()
        rule.onNodeWithText("Save").performScrollTo().performClick()
        rule.waitForText("1 × 3.20 = 3.20")
        rule.onNodeWithText("SO-00001").assertExists()
        assertEquals(39.0, env.stub.stockOf(1, 1), 0.0)
    }

    @Test fun anEditMakesARevisionTheViewerShows() {
        sell(1, "retail")
        openFirstSale()
        rule.waitForText("Edit")
        rule.onNodeWithText("Edit").performClick()
        rule.waitForText("Edit SO-00001")
        rule.waitForText("Green Tea 100g")
        // The first text field is the quantity; 5 × 4.00 = 20.00, stock ends at 40 − 5 = 35 and
        // the customer owes 20.00.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("5")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Edit history")
        rule.onNodeWithText("5 × 4.00 = 20.00").assertExists()
        assertEquals(35.0, env.stub.stockOf(1, 1), 0.0)
        assertEquals(20.0, env.stub.find("customers", 1).num("balance"), 0.0)
        rule.onNodeWithText("#1", substring = true).performScrollTo().performClick()
        rule.waitForText("You are viewing an earlier version")
        rule.waitForText("2 × 4.00 = 8.00")
    }

    /** Scans [code] from the top bar's scanner, as Android hands it back, and taps what its result names ([label]). */
    private fun scanAndOpen(code: String, label: String) {
        rule.onNodeWithContentDescription("Scan").performClick()
        env.scanned(code)
        // Requiring a "Scan result" sibling makes the tap hit the result entry and not some other
        // node with the same text.
        val match = hasText(label) and hasAnySibling(hasText("Scan result"))
        rule.await { rule.onAllNodes(match).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(match).performClick()
    }

    // How the code is decoded ("+" and a lone "%") is AppStartTest.aCodeScannedFromTheTopBarOpensItsResult.
    @Test fun aScannedCodeOpensWhatItNames() {
        sell(1, "retail")
        env.signIn()
        scanAndOpen("TEA-100", "Green Tea 100g")
        // Green Tea's 40 less the 2 sold gives 38 on hand.
        rule.waitForText("38 on hand")
        // The invoice number INV-00001 opens sale SO-00001.
        scanAndOpen("INV-00001", "SO-00001")
        rule.waitForText("2 × 4.00 = 8.00")
    }
}
