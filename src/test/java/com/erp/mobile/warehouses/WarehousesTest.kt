package com.erp.mobile.warehouses

import androidx.compose.material3.Text
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.erp.mobile.TestEnv
import com.erp.mobile.await
import com.erp.mobile.ui.WarehouseEditRoute
import com.erp.mobile.ui.screens.WarehouseDetailScreen
import com.erp.mobile.ui.sections.WarehousesScreen
import com.erp.mobile.waitForText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WarehousesTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val env = TestEnv()
    @After fun tearDown() = env.close()

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    /** The warehouse screens as the graph registers them, showing [start]; a second warehouse, "Branch", holds nothing. */
    private fun show(start: String) = env.run {
        signIn()
        stub.insert("warehouses", mutableMapOf("name" to "Branch", "code" to "BR"))
        val id = listOf(navArgument("id") { type = NavType.LongType })
        show("home") { nav ->
            composable("home") { Text("home") }
            composable("warehouses") { WarehousesScreen(nav) }
            composable("warehouse-detail/{id}", id) { WarehouseDetailScreen(nav) }
            composable("warehouse-edit/{id}", id) { WarehouseEditRoute(nav)(this, it) }
        }.also { rule.runOnUiThread { it.navigate(start) } }
    }

    private fun delete() {
        rule.waitForText("Delete warehouse")
        tap("Delete warehouse")
        tap("Delete")
    }

    @Test fun theListOpensADetailWithTheStockHeldThere() {
        show("warehouses")
        rule.waitForText("BR")
        tap("Main Store")
        rule.waitForText("Sugar 1kg")
        rule.onNodeWithText("Stock: 40").assertExists()
        rule.onNodeWithText("Stock: 3").assertExists()
    }

    @Test fun editingRenamesTheWarehouse() {
        show("warehouse-detail/1")
        rule.waitForText("Main Store")
        tap("Edit")
        rule.waitForText("Code (optional)")
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Central Store")
        tap("Save")
        rule.await { rule.onAllNodesWithText("Code (optional)").fetchSemanticsNodes().isEmpty() }
        rule.waitForText("Central Store")
        assertEquals("Central Store", env.stub.find("warehouses", 1)["name"])
        assertEquals("MAIN", env.stub.find("warehouses", 1)["code"])
    }

    @Test fun aWarehouseIsDeletedOnlyWhenItHoldsNoStock() {
        val nav = show("warehouse-edit/1")
        delete()
        rule.waitForText("This warehouse still holds stock and cannot be deleted.")
        assertEquals(2, env.stub.table("warehouses").size)
        rule.runOnUiThread { nav.navigate("warehouses") }
        rule.waitForText("Branch")
        tap("Branch")
        rule.waitForText("Edit")
        tap("Edit")
        delete()
        rule.await { rule.onAllNodesWithText("Branch").fetchSemanticsNodes().isEmpty() }
        rule.waitForText("Main Store")
        assertEquals(listOf("Main Store"), env.stub.table("warehouses").map { it["name"] })
    }
}
