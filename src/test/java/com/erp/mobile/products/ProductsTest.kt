/*
 * Drives the product screens and the dashboard under Robolectric against the stub backend that
 * TestEnv holds. Each test seeds data first, either through env.api calls wrapped in runBlocking
 * or by writing rows into env.stub, and only then signs in and opens a drawer entry. Screens load
 * asynchronously, so every click or assertion is preceded by a waitForText on something the loaded
 * screen shows; asserting straight away would race the load. After a save, the test reads the
 * stub's rows back to check what the app actually sent.
 */
package com.erp.mobile.products

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.erp.mobile.TestEnv
import com.erp.mobile.data.remote.dto.CreateSaleItem
import com.erp.mobile.data.remote.dto.CreateSaleRequest
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import com.erp.mobile.waitForTextGone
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
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    private fun showProducts() {
        env.signIn()
        env.open("Products")
        // Green Tea is a seeded product, so seeing its row means the list has loaded.
        rule.waitForText("Green Tea 100g")
    }

    /** Opens the product's detail from its row in the list. */
    private fun showDetail(name: String) {
        showProducts()
        rule.onNodeWithText(name).performClick()
    }

    @Test fun dashboardShowsTodaysSales() {
        runBlocking {
            // The sale of 2 × 4.00 = 8.00 is created before sign-in, so the dashboard has it on
            // its first load.
            env.api.createSale(CreateSaleRequest(warehouseId = 1, priceTier = "retail", billedOn = "receipt",
                items = listOf(CreateSaleItem(1, qty = 2.0, unitPrice = 4.0, priceTier = "retail"))))
        }
        env.signIn()
        env.open("Dashboard")
        rule.waitForText("Hello, Admin")
        rule.waitForText("8.00")
        assertEquals(2, rule.onAllNodesWithText("8.00").fetchSemanticsNodes().size) // today, this month
        // The 38 is Green Tea's seeded 40 less the 2 units sold above.
        env.see("170.30") // stock at cost: 38 × 2.50 + 12 × 6.00 + 3 × 1.10
        env.see("Stock valuation (at cost)")
        // No text may still hold a raw %1$s, which would mean a string resource was shown without
        // being formatted.
        rule.onNodeWithText("%1\$s", substring = true).assertDoesNotExist()
    }

    @Test fun listFindsByNameAndSku() {
        showProducts()
        // The list's only editable node is its search field; "coffee" matches by product name and
        // hides Green Tea.
        rule.onNode(hasSetTextAction()).performTextInput("coffee")
        rule.waitForTextGone("Green Tea 100g")
        rule.onNodeWithText("Coffee Beans 250g").assertExists()
        // Replacing the query with a SKU finds Sugar 1kg, so the search matches SKUs as well as
        // names.
        rule.onNode(hasSetTextAction()).performTextReplacement("SUG-1K")
        rule.waitForText("Sugar 1kg")
        rule.onNodeWithText("Sugar 1kg").performClick()
        rule.waitForText("3 on hand")
    }

    @Test fun detailShowsStockPerWarehouseAndVariants() {
        // moveStock below puts 3 units into warehouse 2, which this test expects to show as Back
        // Store.
        env.stub.insert("warehouses", mutableMapOf("name" to "Back Store"))
        val honey = env.stub.insert("products", mutableMapOf("sku" to "HON-500", "name" to "Honey 500g", "cost_price" to "6.00", "retail_price" to "8.00",
            "variants" to listOf(
                mapOf("id" to 41, "name" to "Clover", "sku" to "HON-C", "retail_price" to "8.00", "cost_price" to "6.00", "total_stock" to 5),
                mapOf("id" to 42, "name" to "Acacia", "sku" to "HON-A", "retail_price" to "5.00", "cost_price" to "6.00", "total_stock" to 3))))
        // 5 units in warehouse 1 plus 3 in warehouse 2 give the 8 on hand that the detail sums.
        env.stub.moveStock(honey.long("id"), 1, 5.0)
        env.stub.moveStock(honey.long("id"), 2, 3.0)
        showDetail("Honey 500g")
        rule.waitForText("8 on hand")
        env.see("Back Store")
        env.see("Clover")
        // Clover's profit is 8.00 − 6.00 = 2.00; Acacia's is 5.00 − 6.00 = −1.00, shown as 0.00.
        env.see("Profit per unit (retail): 2.00")
        env.see("Acacia")
        env.see("Profit per unit (retail): 0.00") // floored: Acacia sells below its cost
    }

    /** Green Tea: 40 on hand, cost 2.50, selling and retail 4.00, wholesale 3.20. */
    @Test fun detailCardsComputeMarginTotalsAndProfits() {
        showDetail("Green Tea 100g")
        rule.waitForText("40 on hand")
        // The margin is (4.00 − 2.50) / 4.00 = 0.375, shown as 37.5 %.
        env.see("Margin: 37.5 %")
        // Cost is 40 × 2.50 = 100.00, retail value 40 × 4.00 = 160.00 and wholesale value 40 ×
        // 3.20 = 128.00, so the profits are 60.00 and 28.00.
        for (t in listOf("40 × 2.50", "100.00", "160.00", "128.00", "160.00 − 100.00", "60.00", "128.00 − 100.00", "28.00")) env.see(t)
    }

    @Test fun createThenFindInList() {
        showProducts()
        rule.onNodeWithContentDescription("Add product").performClick()
        rule.waitForText("Groceries")
        for ((label, text) in listOf("Name" to "Honey 500g", "SKU" to "HON-500", "Selling price" to "7.5")) {
            // Fields are found by their label text; performScrollTo brings each one into view in
            // the scrollable form before typing.
            rule.onNodeWithText(label).performScrollTo().performTextInput(text)
        }
        rule.onNodeWithText("Groceries").performScrollTo().performClick()
        rule.onNodeWithText("Save").performScrollTo().performClick()
        // The Save button disappearing shows that the form has closed before the list is checked.
        rule.waitForTextGone("Save")
        rule.waitForText("Honey 500g")
        val row = env.stub.table("products").last()
        // The typed "7.5" is stored as "7.50", and choosing Groceries stored category 2.
        assertEquals(listOf("HON-500", "7.50", 2L), listOf(row["sku"], row["selling_price"], row["category_id"]))
    }

    @Test fun editChangesThePriceTheDetailShows() {
        showDetail("Green Tea 100g")
        rule.waitForText("40 on hand")
        env.see("Selling price: 4.00")
        rule.onNodeWithContentDescription("Edit product").performClick()
        // Waiting for the SKU shows that the form has loaded the product before its price is
        // replaced.
        rule.waitForText("TEA-100")
        rule.onNodeWithText("Selling price").performScrollTo().performTextReplacement("4.50")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        rule.waitForText("Selling price: 4.50")
        // Product 1 in the stub is Green Tea, so the edit reached the backend as well as the
        // detail screen.
        assertEquals("4.50", env.stub.find("products", 1)["selling_price"])
    }
}
