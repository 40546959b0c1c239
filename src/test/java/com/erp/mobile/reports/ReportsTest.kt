/*
 * Checks the sales reports and the customer and supplier report hub. It covers the figures worked
 * out from seeded sales, purchase balances, the customer statement PDF written to the cache, and
 * the pay action being hidden from a user without permissions. sell goes through env.api, so the
 * stub works out totals and stock. purchase instead writes a purchase row with fixed totals
 * straight into the stub, which leaves stock and cash as they were. open walks hub, then list,
 * then party, in that order, waiting at each step before tapping.
 */
package com.erp.mobile.reports

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.erp.mobile.TestEnv
import com.erp.mobile.await
import com.erp.mobile.data.remote.dto.CreateSaleItem
import com.erp.mobile.data.remote.dto.CreateSaleRequest
import com.erp.mobile.data.remote.dto.PayOutstandingRequest
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    /** A sale of [qty] of [product] at [price] to [customer], nothing paid. */
    private fun sell(customer: Long, product: Long, qty: Double, price: Double, tier: String = "retail") = runBlocking {
        // Billing "invoiced" with no payment leaves the whole total as the balance due.
        env.api.createSale(CreateSaleRequest(customer, 1, tier, listOf(CreateSaleItem(product, qty = qty, unitPrice = price, priceTier = tier)), "invoiced"))
    }

    /**
     * balance_due is stored as total − paid, for example 100 − 40 = 60, and the purchase number is
     * built from the date.
     */
    private fun purchase(total: Double, paid: Double, date: String) = env.stub.insert("purchases", mutableMapOf("supplier_id" to 1L, "supplier_name" to "Nile Foods",
        "purchase_number" to "PO-$date", "total_amount" to total, "paid_amount" to paid, "balance_due" to total - paid, "order_date" to date))

    /** Opens the reports hub from the drawer, then its [list] ("Customer reports" or "Supplier reports") and the row [party]. */
    private fun open(list: String, party: String? = null) {
        env.open("Customer & supplier reports")
        rule.waitForText(list)
        rule.onNodeWithText(list).performClick()
        party?.let { rule.waitForText(it); rule.onNodeWithText(it).performClick() }
    }

    @Test fun reportsShowTheFiguresOfTheSales() {
        env.stub.find("products", 1)["tax_rate"] = "25.00"
        // The 8.00 of tax matches 40.00 × 25 / 125, that is, tax taken out of a price that already
        // includes it.
        sell(1, 1, 10.0, 4.0) // revenue 40.00, cost 25.00, tax 8.00
        sell(2, 2, 5.0, 9.0, "wholesale") // revenue 45.00, cost 30.00
        env.signIn()
        env.open("Reports")
        // 55.00 is the cost, 25.00 + 30.00; 30.00 is the profit, 15.00 + 15.00. The margins are
        // 15/40 = 37.5%, 15/45 = 33.3% and 30/85 = 35.3%.
        rule.waitForText("55.00")
        rule.onNodeWithText("30.00").assertExists()
        rule.onNodeWithText("8.00").assertExists()
        rule.onNodeWithText("37.5% margin · 1 orders").assertExists()
        rule.onNodeWithText("33.3% margin · 1 orders").assertExists()
        rule.onNodeWithText("35.3% margin · 2 orders").assertExists()
        rule.onNodeWithText("Coffee Beans 250g").assertExists()
        // These are Green Tea's 40 less the 10 sold, Coffee Beans' 12 less the 5 sold, and the 3
        // of sugar.
        rule.onNodeWithText("120.30").performScrollTo() // 30 tea at 2.50, 7 coffee at 6.00, 3 sugar at 1.10
    }

    @Test fun theHubOpensTheCustomerAndSupplierReports() {
        sell(1, 1, 2.0, 4.0)
        purchase(100.0, 40.0, "2026-01-10")
        env.signIn()
        open("Customer reports")
        rule.waitForText("Total 8.00 · Paid 0.00")
        // Back returns from the customer list to the hub, where the supplier list is opened next.
        env.back()
        rule.waitForText("Supplier reports")
        rule.onNodeWithText("Supplier reports").performClick()
        rule.waitForText("Total 100.00 · Paid 40.00")
        rule.onNodeWithText("Nile Foods").performClick()
        // The 60.00 balance is 100.00 total less 40.00 paid.
        rule.waitForText("$60.00")
    }

    @Test fun aCustomersReportShowsItsSaleAndReceiptAndWritesTheStatement() {
        sell(1, 1, 2.0, 4.0)
        // The payment of 5.0 against customer 1 is what creates receipt RC-00001.
        runBlocking { env.api.payCustomerOutstanding(1, PayOutstandingRequest(5.0, null)) }
        env.signIn()
        open("Customer reports", "Layla Haddad")
        rule.waitForText("RC-00001")
        rule.onNodeWithText("SO-00001").assertExists()
        rule.onNodeWithText("3.00").assertExists() // 8.00 sold, 5.00 paid
        rule.onNodeWithText("View PDF").performClick()
        val file = File(rule.activity.cacheDir, "statements/customer_1.pdf")
        // Both conditions are polled: the statement file exists, and a viewer was started for it
        // with the PDF type.
        rule.await { file.exists() && shadowOf(rule.activity.application).nextStartedActivity?.type == "application/pdf" }
        // ISO-8859-1 maps each byte to one character, so the PDF's bytes read as text without
        // decoding errors.
        val text = file.readText(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF-1.4") && "(Statement: Layla Haddad)" in text && "(RC-00001  " in text)
        rule.onNodeWithText("RC-00001").performScrollTo().performClick()
        rule.waitForText("Payment receipt") // the receipt itself: its number, who paid, the invoices it settled
        rule.waitForText("Applied to invoices")
        rule.onNodeWithText("RC-00001").assertExists()
        rule.onNodeWithText("Layla Haddad").assertExists()
    }

    @Test fun aSuppliersReportShowsItsTotalsAndBalance() {
        purchase(100.0, 40.0, "2026-01-10")
        purchase(50.0, 50.0, "2026-02-01")
        env.signIn()
        open("Supplier reports", "Nile Foods")
        // Total spent is 100 + 50 = 150.00; paid is 40 + 50 = 90.00; the balance is 60.00.
        rule.waitForText("$150.00")
        // The date range runs from the earliest purchase to today.
        rule.onNodeWithText("📅 2026-01-10 → ${LocalDate.now()}").assertExists()
        rule.onNodeWithText("$90.00").assertExists()
        rule.onNodeWithText("$60.00").assertExists()
        rule.onNodeWithText("Pay outstanding").performClick()
        rule.waitForText("Applied to the oldest unpaid invoices first.") // supplier 1's payables: its one unpaid purchase
        rule.onNodeWithText("PO-2026-01-10").assertExists()
        // The fully paid purchase has nothing due, so it is left out of the pay-outstanding list.
        rule.onNodeWithText("PO-2026-02-01").assertDoesNotExist()
    }

    @Test fun withoutThePermissionsThereIsNoPayAction() {
        sell(1, 1, 2.0, 4.0)
        @Suppress("UNCHECKED_CAST") val admin = env.stub.find("users", 1)["permissions"] as List<String>
        // Sara gets the admin's permissions less the two that allow paying customers and
        // suppliers.
        env.stub.insert("users", mutableMapOf("name" to "Sara", "email" to "sara@erp.local", "password" to "sara123",
            "permissions" to admin - "manage-sales" - "manage-purchases"))
        env.signIn("sara@erp.local", "sara123")
        open("Customer reports", "Layla Haddad")
        rule.waitForText("SO-00001")
        rule.onNodeWithText("Pay outstanding").assertDoesNotExist()
        open("Supplier reports", "Nile Foods")
        rule.waitForText("Total spent")
        rule.onNodeWithText("Pay outstanding").assertDoesNotExist()
    }
}
