package com.erp.mobile.reports

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.erp.mobile.TestEnv
import com.erp.mobile.await
import com.erp.mobile.data.remote.dto.CreateSaleItem
import com.erp.mobile.data.remote.dto.CreateSaleRequest
import com.erp.mobile.data.remote.dto.PayOutstandingRequest
import com.erp.mobile.domain.model.User
import com.erp.mobile.ui.customerReportDetailRoute
import com.erp.mobile.ui.customerReportsRoute
import com.erp.mobile.ui.reports.ReportsHubScreen
import com.erp.mobile.ui.reports.ReportsScreen
import com.erp.mobile.ui.supplierReportDetailRoute
import com.erp.mobile.ui.supplierReportsRoute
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
    @get:Rule val rule = createEmptyComposeRule()
    private val env = TestEnv()
    @After fun tearDown() = env.close()

    private val idArg = listOf(navArgument("id") { type = NavType.LongType })

    /** A sale of [qty] of [product] at [price] to [customer], nothing paid. */
    private fun sell(customer: Long, product: Long, qty: Double, price: Double, tier: String = "retail") = runBlocking {
        env.api.api().createSale(CreateSaleRequest(customer, 1, tier, listOf(CreateSaleItem(product, qty = qty, unitPrice = price, priceTier = tier)), "invoiced"))
    }

    private fun purchase(total: Double, paid: Double, date: String) = env.stub.insert("purchases", mutableMapOf("supplier_id" to 1L, "supplier_name" to "Nile Foods",
        "total_amount" to total, "paid_amount" to paid, "balance_due" to total - paid, "order_date" to date))

    /** The report routes as the graph registers them, shown to [user] from [start]. */
    private fun open(user: User, start: String) = env.show(start) { nav ->
        composable("reports-hub") { ReportsHubScreen(nav) }
        composable("customer-reports", content = customerReportsRoute(nav))
        composable("customer-report-detail/{id}", idArg, content = customerReportDetailRoute(nav, user))
        composable("supplier-reports", content = supplierReportsRoute(nav))
        composable("supplier-report-detail/{id}", idArg, content = supplierReportDetailRoute(nav, user))
        listOf("receipt/customer/{id}", "sale-detail/{id}", "pay-outstanding/supplier/{id}").forEach { composable(it, idArg) {} }
    }

    @Test fun reportsShowTheFiguresOfTheSales() {
        env.signIn()
        env.stub.find("products", 1)["tax_rate"] = "25.00"
        sell(1, 1, 10.0, 4.0) // revenue 40.00, cost 25.00, tax 8.00
        sell(2, 2, 5.0, 9.0, "wholesale") // revenue 45.00, cost 30.00
        env.show("reports") { composable("reports") { ReportsScreen() } }
        rule.waitForText("55.00")
        rule.onNodeWithText("30.00").assertExists()
        rule.onNodeWithText("8.00").assertExists()
        rule.onNodeWithText("37.5% margin · 1 orders").assertExists()
        rule.onNodeWithText("33.3% margin · 1 orders").assertExists()
        rule.onNodeWithText("35.3% margin · 2 orders").assertExists()
        rule.onNodeWithText("Coffee Beans 250g").assertExists()
        rule.onNodeWithText("120.30").performScrollTo() // 30 tea at 2.50, 7 coffee at 6.00, 3 sugar at 1.10
    }

    @Test fun theHubOpensTheCustomerAndSupplierReports() {
        val nav = open(env.signIn(), "reports-hub")
        sell(1, 1, 2.0, 4.0)
        purchase(100.0, 40.0, "2026-01-10")
        rule.onNodeWithText("Customer reports").performClick()
        rule.waitForText("Total 8.00 · Paid 0.00")
        rule.runOnUiThread { nav.popBackStack() }
        rule.onNodeWithText("Supplier reports").performClick()
        rule.waitForText("Total 100.00 · Paid 40.00")
        rule.onNodeWithText("Nile Foods").performClick()
        rule.waitForText("$60.00")
    }

    @Test fun aCustomersReportShowsItsSaleAndReceiptAndWritesTheStatement() {
        val nav = open(env.signIn(), "customer-reports")
        sell(1, 1, 2.0, 4.0)
        runBlocking { env.api.api().payCustomerOutstanding(1, PayOutstandingRequest(5.0, null)) }
        rule.waitForText("Layla Haddad")
        rule.onNodeWithText("Layla Haddad").performClick()
        rule.waitForText("RC-00001")
        rule.onNodeWithText("SO-00001").assertExists()
        rule.onNodeWithText("3.00").assertExists() // 8.00 sold, 5.00 paid
        rule.onNodeWithText("View PDF").performClick()
        val file = File(env.ctx.cacheDir, "statements/customer_1.pdf")
        rule.await { file.exists() && shadowOf(env.ctx as Application).nextStartedActivity?.type == "application/pdf" }
        val text = file.readText(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF-1.4") && "(Statement: Layla Haddad)" in text && "(RC-00001  " in text)
        rule.onNodeWithText("RC-00001").performClick()
        rule.await { nav.currentDestination?.route == "receipt/customer/{id}" }
    }

    @Test fun aSuppliersReportShowsItsTotalsAndBalance() {
        val nav = open(env.signIn(), "supplier-reports")
        purchase(100.0, 40.0, "2026-01-10")
        purchase(50.0, 50.0, "2026-02-01")
        rule.runOnUiThread { nav.navigate("supplier-report-detail/1") }
        rule.waitForText("$150.00")
        rule.onNodeWithText("📅 2026-01-10 → ${LocalDate.now()}").assertExists()
        rule.onNodeWithText("$90.00").assertExists()
        rule.onNodeWithText("$60.00").assertExists()
        rule.onNodeWithText("Pay outstanding").performClick()
        rule.await { nav.currentBackStackEntry?.arguments?.getLong("id") == 1L && nav.currentDestination?.route == "pay-outstanding/supplier/{id}" }
    }

    @Test fun withoutThePermissionsThereIsNoPayAction() {
        val user = env.signIn()
        sell(1, 1, 2.0, 4.0)
        val nav = open(user.copy(permissions = user.permissions - "manage-sales" - "manage-purchases"), "reports-hub")
        rule.runOnUiThread { nav.navigate("customer-report-detail/1") }
        rule.waitForText("SO-00001")
        rule.onNodeWithText("Pay outstanding").assertDoesNotExist()
        rule.runOnUiThread { nav.navigate("supplier-report-detail/1") }
        rule.waitForText("Total spent")
        rule.onNodeWithText("Pay outstanding").assertDoesNotExist()
    }
}
