/*
 * UI tests of the accounting screens, run under Robolectric against the stub server that TestEnv
 * owns. Each test seeds data through the API or straight into the stub's tables before the screens
 * load it, then opens a page from the drawer and finds or counts formatted figures.
 * afterSaleAndPayment is the shared path: one invoiced sale of 40.00, a 12.00 cash payment, then
 * the Accounting dashboard, optionally followed by one of its links.
 */
package com.erp.mobile.accounting

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.erp.mobile.TestEnv
import com.erp.mobile.data.remote.dto.CreateSaleItem
import com.erp.mobile.data.remote.dto.CreateSaleRequest
import com.erp.mobile.data.remote.dto.InitialPayment
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountingTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    /**
     * Counts matching nodes instead of asserting a single one, since one figure can show in
     * several cards at once; zero is a valid result.
     */
    private fun count(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().size

    /** Sells Layla 10 tea at 4.00 (cost 2.50), takes 12.00 of it afterwards, and opens "Accounting" from the drawer, then [link]. */
    private fun afterSaleAndPayment(link: String? = null) {
        // The sale and payment reach the stub before sign-in, so the first dashboard load already
        // includes them: 10 × 4.00 = 40.00 revenue, and 40.00 − 12.00 = 28.00 still owed.
        runBlocking {
            val sale = env.api.createSale(CreateSaleRequest(1, 1, "retail", listOf(CreateSaleItem(1, qty = 10.0, unitPrice = 4.0, priceTier = "retail")), "invoiced"))
            env.api.recordSalePayment(sale.id, InitialPayment(12.0, "cash"))
        }
        env.signIn()
        env.open("Accounting")
        rule.waitForText("512.00") // cash: 500.00 + 12.00
        link?.let {
            env.see(it)
            rule.onNodeWithText(it).performClick()
        }
    }

    @Test fun overviewShowsTodaysSale() {
        afterSaleAndPayment()
        assertEquals(2, count("40.00")) // revenue today and this month
        // The cost of 10 × 2.50 = 25.00 leaves 40.00 − 25.00 = 15.00 profit, and 15.00 / 40.00
        // gives the 37.5% margin.
        assertEquals(2, count("37.5%")) // profit 15.00 on 40.00
        rule.onNodeWithText("28.00").assertExists() // still owed
    }

    @Test fun salesSeriesByDayThenByMonth() {
        afterSaleAndPayment("Sales analysis")
        val today = LocalDate.now().toString()
        // Daily rows are labelled with the ISO date, so waiting on today's date shows that the
        // series has loaded.
        rule.waitForText(today)
        rule.onNodeWithText("1 orders · profit 15.00").assertExists()
        rule.onNodeWithText("Cash").assertExists() // paid by cash: 12.00
        rule.onNodeWithText("Monthly").performClick()
        // Monthly rows are labelled by year and month, the first seven characters of the ISO date,
        // and no row keeps the full day label.
        rule.waitForText(today.take(7))
        assertEquals(0, count(today))
    }

    @Test fun treasuryShowsThePaymentIntoMainCash() {
        afterSaleAndPayment("Treasury")
        rule.waitForText("+12.00")
        rule.onNodeWithText("Sale payment").assertExists()
        assertEquals(3, count("512.00")) // total, cash type, Main Cash
    }

    @Test fun receivablesAgeByDueDate() {
        // A second receivable for customer 2, put straight into the stub and dated 45 days back,
        // so it ages into the 31–60 day overdue bucket.
        env.stub.insert("sales", mutableMapOf("customer_id" to 2L, "customer_name" to "Saleh Trading", "balance_due" to 5.0,
            "order_date" to LocalDate.now().minusDays(45).toString()))
        afterSaleAndPayment("Receivables")
        rule.waitForText("Layla Haddad")
        // 28.00 from the sale plus the 5.00 inserted above.
        rule.onNodeWithText("33.00").assertExists() // total of both
        rule.onNodeWithText("2 unpaid invoices").assertExists()
        assertEquals(2, count("28.00")) // not yet due, and Layla
        assertEquals(2, count("5.00")) // 31-60 days overdue, and Saleh Trading
    }
}
