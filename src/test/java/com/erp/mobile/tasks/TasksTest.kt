/*
 * Exercises sales and transfer tasks through the drawer's task lists, creating tasks in the app
 * and then checking the stub's rows and stock. Each test starts from the seeded data plus a
 * second, empty warehouse "Branch". acceptAndComplete takes a task from Pending to Completed and
 * must be called while that task's detail screen is open. The third test puts tasks straight into
 * the stub to reach two refusals: accepting another user's task, and completing a transfer larger
 * than the stock.
 */
package com.erp.mobile.tasks

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.erp.mobile.TestEnv
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import com.erp.stub.stockOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TasksTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()
    /**
     * For rows that may lie below the visible part of a scrolling screen: it scrolls them into
     * view before clicking.
     */
    private fun tapLow(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    /** Signs in and opens the drawer's task list [item]; a second warehouse "Branch" holds nothing. */
    private fun show(item: String) {
        // Inserted before signIn, so the row is in the stub before any screen loads warehouses.
        env.stub.insert("warehouses", mutableMapOf("name" to "Branch"))
        env.signIn()
        env.open(item)
    }

    /** Accepts and completes the open task with notes, then goes back to the list. */
    private fun acceptAndComplete() {
        rule.waitForText("Accept task")
        rule.onNodeWithText("Status: Pending").assertExists()
        tapLow("Accept task")
        rule.waitForText("Accepted by: Admin")
        rule.onNodeWithText("Completion notes").performTextInput("Done")
        tapLow("Complete task")
        rule.waitForText("Completion notes: Done")
        rule.onNodeWithText("Status: Completed").assertExists()
        rule.onNodeWithContentDescription("Back").performClick()
        // Waiting for the list's Completed status keeps the caller from asserting before the list
        // is back.
        rule.waitForText("Completed")
    }

    @Test fun aSalesTaskIsCreatedAcceptedAndCompleted() {
        show("Sales tasks")
        rule.waitForText("No sales tasks yet.")
        tap("New sales task")
        tap("Customer")
        rule.waitForText("Saleh Trading")
        tap("Saleh Trading")
        tap("Pick a product")
        tap("Coffee Beans 250g")
        rule.onNodeWithText("Quantity").performTextInput("2")
        rule.onNodeWithText("Description").performTextInput("Wants a quote")
        tapLow("Save")
        rule.waitForText("Customer: Saleh Trading")
        rule.onNodeWithText("Product: Coffee Beans 250g × 2").assertExists()
        acceptAndComplete()
        rule.onNodeWithText("Saleh Trading").assertExists()
        val t = env.stub.table("tasks").single()
        // Checks status, notes and accepter in one comparison; 1L is the signed-in admin, the same
        // user as the "Accepted by: Admin" line seen earlier.
        assertEquals(listOf("completed", "Done", 1L), listOf(t["status"], t["completion_notes"], t["accepted_by_id"]))
    }

    @Test fun aTransferTaskMovesItsStockWhenCompleted() {
        show("Transfer tasks")
        rule.waitForText("No transfer tasks yet.")
        tap("New transfer task")
        tap("From warehouse")
        rule.waitForText("Main Store")
        tap("Main Store")
        tap("To warehouse")
        tap("Branch")
        tap("Pick a product")
        tap("Sugar 1kg")
        rule.onNodeWithText("Quantity").performTextInput("2")
        tapLow("Save")
        rule.waitForText("To warehouse: Branch")
        // Still 3 after saving, because creating a transfer task moves no stock; only completing
        // it does.
        assertEquals(3.0, env.stub.stockOf(3, 1), 0.0)
        acceptAndComplete()
        rule.onNodeWithText("Main Store → Branch").assertExists()
        // Completion moved the 2 units. Sugar 1kg (product 3) in Main Store (warehouse 1) goes
        // from 3 to 1, in Branch (warehouse 2) from 0 to 2, and one transfer row is stored.
        assertEquals(1.0, env.stub.stockOf(3, 1), 0.0)
        assertEquals(2.0, env.stub.stockOf(3, 2), 0.0)
        assertEquals(1, env.stub.table("transfers").size)
    }

    @Test fun anotherUsersTaskCannotBeAcceptedAndATransferTaskNeedsTheStock() {
        env.stub.insert("users", mutableMapOf("name" to "Sam", "email" to "sam@erp.local"))
        // Assigned to user 2, the Sam just inserted, and not open to all, so the admin is refused
        // when accepting it.
        env.stub.insert("tasks", mutableMapOf("type" to "sales", "status" to "pending", "description" to "Call back", "open_to_all" to false, "assigned_to_id" to 2L))
        // Already accepted by the admin and asking 5 units of product 3 from warehouse 1 to 2,
        // which is more than the 3 held there, so completing it must be refused.
        env.stub.insert("tasks", mutableMapOf("type" to "transfer", "status" to "accepted", "accepted_by_id" to 1L, "from_warehouse_id" to 1L,
            "to_warehouse_id" to 2L, "items" to listOf(mutableMapOf("product_id" to 3L, "quantity" to 5.0))))
        show("Sales tasks")
        rule.waitForText("Call back")
        tap("Call back")
        rule.waitForText("Assigned to: Sam")
        tapLow("Accept task")
        rule.waitForText("This task is assigned to someone else.")
        env.open("Transfer tasks")
        rule.waitForText("Main Store → Branch")
        tap("Main Store → Branch")
        rule.waitForText("Complete task")
        tapLow("Complete task")
        rule.waitForText("Insufficient stock for Sugar 1kg: 3 available.")
        assertEquals(3.0, env.stub.stockOf(3, 1), 0.0)
        // tasks[1] is the transfer task seeded second; the refused completion leaves both its
        // status and the stock unchanged.
        assertEquals("accepted", env.stub.table("tasks")[1]["status"])
    }
}
