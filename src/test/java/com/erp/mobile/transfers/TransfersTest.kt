package com.erp.mobile.transfers

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.erp.mobile.TestEnv
import com.erp.mobile.ui.CreateTransferRoute
import com.erp.mobile.ui.TransfersRoute
import com.erp.mobile.ui.transfers.TransferDetailScreen
import com.erp.mobile.waitForText
import com.erp.stub.stockOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransfersTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val env = TestEnv()
    @After fun tearDown() = env.close()

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    /** The transfer screens as the graph registers them (the detail handed the entry's id), with a second warehouse "Branch". */
    private fun show(start: String) {
        env.signIn()
        env.stub.insert("warehouses", mutableMapOf("name" to "Branch"))
        env.show(start) { nav ->
            composable("transfers") { TransfersRoute(nav)(this, it) }
            composable("transfer-create") { CreateTransferRoute(nav)(this, it) }
            composable("transfer-detail/{id}", listOf(navArgument("id") { type = NavType.LongType })) { TransferDetailScreen(it.arguments!!.getLong("id")) }
        }
    }

    /** Fills the form with [quantity] of Sugar 1kg (3 held in Main Store) from Main Store to [to]. */
    private fun fill(to: String, quantity: String) {
        rule.waitForText("From warehouse")
        tap("From warehouse")
        rule.waitForText("Main Store")
        tap("Main Store")
        tap("To warehouse")
        tap(to)
        tap("Pick a product")
        tap("Sugar 1kg")
        rule.onNodeWithText("Quantity").performTextInput(quantity)
    }

    @Test fun aTransferMovesStockAndShowsInTheListAndItsDetail() {
        show("transfers")
        rule.waitForText("No transfers yet.")
        tap("New transfer")
        fill("Branch", "2")
        tap("Save")
        rule.waitForText("Main Store → Branch")
        assertEquals(1.0, env.stub.stockOf(3, 1), 0.0)
        assertEquals(2.0, env.stub.stockOf(3, 2), 0.0)
        tap("Main Store → Branch")
        rule.waitForText("Qty: 2")
        rule.onNodeWithText("Sugar 1kg").assertExists()
        rule.onNodeWithText("To: Branch").assertExists()
    }

    @Test fun equalWarehousesAndMoreThanHeldAreRefused() {
        show("transfer-create")
        fill("Main Store", "5")
        rule.onNodeWithText("The two warehouses must differ.").assertExists()
        rule.onNodeWithText("Save").assertIsNotEnabled()
        tap("To: Main Store")
        tap("Branch")
        tap("Save")
        rule.waitForText("Insufficient stock for Sugar 1kg: 3 available.")
        assertEquals(3.0, env.stub.stockOf(3, 1), 0.0)
        assertEquals(0, env.stub.table("transfers").size)
    }
}
