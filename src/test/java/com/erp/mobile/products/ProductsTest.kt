package com.erp.mobile.products

import androidx.compose.material3.Text
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.erp.mobile.TestEnv
import com.erp.mobile.await
import com.erp.mobile.data.remote.dto.CreateSaleItem
import com.erp.mobile.data.remote.dto.CreateSaleRequest
import com.erp.mobile.ui.MainShellEditProductRoute
import com.erp.mobile.ui.MainShellProductDetailRoute
import com.erp.mobile.ui.createProductRoute
import com.erp.mobile.ui.dashboard.DashboardScreen
import com.erp.mobile.ui.products.ProductsScreen
import com.erp.mobile.waitForText
import com.erp.stub.long
import com.erp.stub.moveStock
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val env = TestEnv()
    @After fun tearDown() = env.close()

    /** Scrolls the screen until a node reads [text] (fails when none does). */
    private fun see(text: String) = rule.onNode(hasScrollAction()).performScrollToNode(hasText(text))

    private fun showDetail(id: Long) {
        env.signIn()
        val nav = env.show("home") { nav ->
            composable("home") {}
            composable("product-detail/{id}", listOf(navArgument("id") { type = NavType.LongType })) { MainShellProductDetailRoute(nav)(this, it) }
            composable("product-edit/{id}", listOf(navArgument("id") { type = NavType.LongType })) { MainShellEditProductRoute(nav)(this, it) }
        }
        rule.runOnUiThread { nav.navigate("product-detail/$id") }
    }

    @Test fun dashboardShowsTodaysSales() {
        val user = env.signIn()
        runBlocking {
            env.api.api().createSale(CreateSaleRequest(warehouseId = 1, priceTier = "retail", billedOn = "receipt",
                items = listOf(CreateSaleItem(1, qty = 2.0, unitPrice = 4.0, priceTier = "retail"))))
        }
        env.show("dashboard") { nav -> composable("dashboard") { DashboardScreen(user, nav) } }
        rule.waitForText("Hello, Admin")
        rule.waitForText("8.00")
        assertEquals(2, rule.onAllNodesWithText("8.00").fetchSemanticsNodes().size) // today, this month
        see("170.30") // stock at cost: 38 × 2.50 + 12 × 6.00 + 3 × 1.10
        see("Stock valuation (at cost)")
        rule.onNodeWithText("%1\$s", substring = true).assertDoesNotExist()
    }

    @Test fun listFindsByNameAndSku() {
        val user = env.signIn()
        env.show("products") { nav ->
            composable("products") { ProductsScreen(nav, user) }
            composable("product-detail/{id}") { Text("detail ${it.arguments?.getString("id")}") }
        }
        rule.waitForText("Green Tea 100g")
        rule.onNode(hasSetTextAction()).performTextInput("coffee")
        rule.await { rule.onAllNodesWithText("Green Tea 100g").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Coffee Beans 250g").assertExists()
        rule.onNode(hasSetTextAction()).performTextReplacement("SUG-1K")
        rule.waitForText("Sugar 1kg")
        rule.onNodeWithText("Sugar 1kg").performClick()
        rule.waitForText("detail 3")
    }

    @Test fun detailShowsStockPerWarehouseAndVariants() {
        env.stub.insert("warehouses", mutableMapOf("name" to "Back Store"))
        val honey = env.stub.insert("products", mutableMapOf("sku" to "HON-500", "name" to "Honey 500g", "cost_price" to "6.00", "retail_price" to "8.00",
            "variants" to listOf(
                mapOf("id" to 41, "name" to "Clover", "sku" to "HON-C", "retail_price" to "8.00", "cost_price" to "6.00", "total_stock" to 5),
                mapOf("id" to 42, "name" to "Acacia", "sku" to "HON-A", "retail_price" to "5.00", "cost_price" to "6.00", "total_stock" to 3))))
        env.stub.moveStock(honey.long("id"), 1, 5.0)
        env.stub.moveStock(honey.long("id"), 2, 3.0)
        showDetail(honey.long("id"))
        rule.waitForText("8 on hand")
        see("Back Store")
        see("Clover")
        see("Profit per unit (retail): 2.00")
        see("Acacia")
        see("Profit per unit (retail): 0.00") // floored: Acacia sells below its cost
    }

    /** Green Tea: 40 on hand, cost 2.50, selling and retail 4.00, wholesale 3.20. */
    @Test fun detailCardsComputeMarginTotalsAndProfits() {
        showDetail(1)
        rule.waitForText("40 on hand")
        see("Margin: 37.5 %")
        for (t in listOf("40 × 2.50", "100.00", "160.00", "128.00", "160.00 − 100.00", "60.00", "128.00 − 100.00", "28.00")) see(t)
    }

    @Test fun createThenFindInList() {
        val user = env.signIn()
        env.show("products") { nav ->
            composable("products") { ProductsScreen(nav, user) }
            composable("product-create", content = createProductRoute(nav))
        }
        rule.waitForText("Green Tea 100g")
        rule.onNodeWithContentDescription("Add product").performClick()
        rule.waitForText("Groceries")
        for ((label, text) in listOf("Name" to "Honey 500g", "SKU" to "HON-500", "Selling price" to "7.5")) {
            rule.onNodeWithText(label).performScrollTo().performTextInput(text)
        }
        rule.onNodeWithText("Groceries").performScrollTo().performClick()
        rule.onNodeWithText("Save").performScrollTo().performClick()
        rule.await { rule.onAllNodesWithText("Save").fetchSemanticsNodes().isEmpty() }
        rule.waitForText("Honey 500g")
        val row = env.stub.table("products").last()
        assertEquals(listOf("HON-500", "7.50", 2L), listOf(row["sku"], row["selling_price"], row["category_id"]))
    }

    @Test fun editChangesThePriceTheDetailShows() {
        showDetail(1)
        rule.waitForText("40 on hand")
        see("Selling price: 4.00")
        rule.onNodeWithContentDescription("Edit product").performClick()
        rule.waitForText("TEA-100")
        rule.onNodeWithText("Selling price").performScrollTo().performTextReplacement("4.50")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        rule.waitForText("Selling price: 4.50")
        assertEquals("4.50", env.stub.find("products", 1)["selling_price"])
    }
}
