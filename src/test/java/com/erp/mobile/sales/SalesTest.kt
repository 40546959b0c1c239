package com.erp.mobile.sales

import android.net.Uri
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.erp.mobile.TestEnv
import com.erp.mobile.await
import com.erp.mobile.data.remote.dto.CreateSaleItem
import com.erp.mobile.data.remote.dto.CreateSaleRequest
import com.erp.mobile.ui.EditSaleRoute
import com.erp.mobile.ui.MainShellSalesRoute
import com.erp.mobile.ui.RevisionViewerRoute
import com.erp.mobile.ui.SaleCreateDestination
import com.erp.mobile.ui.SaleDetailRoute
import com.erp.mobile.ui.ScanResultRoute
import com.erp.mobile.waitForText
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
    @get:Rule val rule = createEmptyComposeRule()
    private val env = TestEnv()
    @After fun tearDown() = env.close()

    /** An invoiced sale of [qty] Green Tea at 4.00, nothing paid. */
    private fun sell(customer: Long?, tier: String, qty: Double = 2.0) = runBlocking {
        env.api.api().createSale(CreateSaleRequest(customer, 1, tier, listOf(CreateSaleItem(1, qty = qty, unitPrice = 4.0, priceTier = tier)), "invoiced"))
    }

    /** A NavHost at "home" with [graph] and the sale detail; the sale's screens navigate from there. */
    private fun show(graph: NavGraphBuilder.(NavHostController) -> Unit) = env.show("home") { nav ->
        composable("home") {}
        composable("sale-detail/{id}?openPayment={openPayment}", listOf(navArgument("id") { type = NavType.LongType },
            navArgument("openPayment") { type = NavType.StringType; nullable = true })) { SaleDetailRoute(nav)(this, it) }
        graph(nav)
    }

    private fun gone(text: String) = rule.await { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    @Test fun listShowsOwnSalesFilteredByTierAndSearch() {
        val user = env.signIn().let { it.copy(permissions = it.permissions - "view-all-sales") }
        sell(1, "retail"); sell(2, "wholesale"); sell(null, "retail")
        env.stub.find("sales", 3)["created_by"] = 2L
        env.stub.find("users", 1)["permissions"] = user.permissions
        env.show("sales") { nav -> composable("sales") { MainShellSalesRoute(user, nav)(this, it) } }
        rule.waitForText("SO-00002")
        rule.onNodeWithText("SO-00001").assertExists()
        rule.onNodeWithText("SO-00003").assertDoesNotExist()
        rule.onNodeWithText("own sales only", substring = true).assertExists()
        rule.onAllNodesWithText("📦 Wholesale")[0].performClick()
        gone("SO-00001")
        rule.onNodeWithText("SO-00002").assertExists()
        rule.onNodeWithText("🧾 All sales").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("layla")
        gone("SO-00002")
        rule.onNodeWithText("SO-00001").assertExists()
    }

    @Test fun aPaymentLowersTheBalanceDue() {
        env.signIn()
        sell(1, "retail")
        val nav = show {}
        rule.runOnUiThread { nav.navigate("sale-detail/1?openPayment=1") }
        rule.waitForText("Main Cash")
        rule.onNode(hasSetTextAction()).performTextReplacement("5")
        rule.onNodeWithText("Record").performClick()
        rule.waitForText("3.00")
        assertEquals(3.0, env.stub.find("sales", 1).num("balance_due"), 0.0)
        assertEquals(505.0, env.stub.find("cash_accounts", 1).num("balance"), 0.0)
        assertEquals(3.0, env.stub.find("customers", 1).num("balance"), 0.0)
    }

    @Test fun aCreatedSaleOpensItsDetail() {
        env.signIn()
        val nav = show { nav -> composable("sale-create") { with(SaleCreateDestination(nav)) { invoke(it) } } }
        rule.runOnUiThread { nav.navigate("sale-create") }
        rule.waitForText("New sale")
        rule.onNode(hasSetTextAction()).performTextInput("green")
        rule.waitForText("Green Tea 100g · 4.00")
        rule.onNodeWithText("Green Tea 100g · 4.00").performClick()
        rule.onNodeWithText("Wholesale").performClick()
        rule.onNodeWithText("Save").performScrollTo().performClick()
        rule.waitForText("SO-00001")
        rule.onNodeWithText("1 × 3.20 = 3.20").assertExists()
        assertEquals(39.0, env.stub.stockOf(1, 1), 0.0)
    }

    @Test fun anEditMakesARevisionTheViewerShows() {
        env.signIn()
        sell(1, "retail")
        val nav = show { nav ->
            composable("edit-sale/{id}", listOf(navArgument("id") { type = NavType.LongType })) { EditSaleRoute(nav)(this, it) }
            composable("revision/{mode}/{parentId}/{revisionId}", listOf(navArgument("parentId") { type = NavType.LongType },
                navArgument("revisionId") { type = NavType.LongType })) { RevisionViewerRoute(nav)(this, it) }
        }
        rule.runOnUiThread { nav.navigate("sale-detail/1") }
        rule.waitForText("Edit")
        rule.onNodeWithText("Edit").performClick()
        rule.waitForText("Edit SO-00001")
        rule.waitForText("Green Tea 100g")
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

    @Test fun aScannedCodeOpensWhatItNames() {
        env.signIn()
        sell(1, "retail")
        val nav = env.show("home") { nav ->
            composable("home") {}
            composable("scan-result/{mode}/{code}") { ScanResultRoute(nav)(this, it) }
            composable("product-detail/{id}") { Text("product ${it.arguments?.getString("id")}") }
            composable("sale-detail/{id}") { Text("sale ${it.arguments?.getString("id")}") }
        }
        fun scan(code: String) = rule.runOnUiThread { nav.navigate("scan-result/auto/${Uri.encode(code)}") }
        scan("TEA-100")
        rule.waitForText("Green Tea 100g")
        rule.onNodeWithText("Green Tea 100g").performClick()
        rule.waitForText("product 1")
        scan("INV-00001")
        rule.waitForText("SO-00001")
        rule.onNodeWithText("SO-00001").performClick()
        rule.waitForText("sale 1")
        // Decoded once: "+" stays a plus and a lone "%" does not throw.
        scan("NO+SUCH%")
        rule.waitForText("Nothing found for this code")
        rule.onNodeWithText("NO+SUCH%").assertExists()
    }
}
