/*
 * UI tests of employee commissions and sales performance. The commission test puts paid sales for
 * one customer into the stub, then pays their commission through the expense form reached from the
 * Commissions screen. sellers makes two sales through the API and reassigns the second to a new
 * user, so the leaderboard has two sellers whose order flips between revenue and profit; the
 * profile test then opens the second seller's sales.
 */
package com.erp.mobile.employees

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.erp.mobile.TestEnv
import com.erp.mobile.data.remote.dto.CreateSaleItem
import com.erp.mobile.data.remote.dto.CreateSaleRequest
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import com.erp.mobile.waitForTextGone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmployeesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    /**
     * Waits for the text, then clicks the first match, since a label can show more than once.
     */
    private fun tap(text: String) = rule.waitForText(text).let { rule.onAllNodesWithText(text)[0].performClick() }

    /** Admin sells 4 tea at 4.00 (profit 6.00); the seller Sara, 8 at 2.60 (more revenue, profit 0.80); the leaderboard shows. */
    private fun sellers() {
        env.signIn()
        // The new seller becomes user 2, after the admin's user 1.
        env.stub.insert("users", mutableMapOf("name" to "Sara Nabil"))
        // Sale 1: 4 × 4.00 = 16.00, cost 4 × 2.50 = 10.00, profit 6.00. Sale 2: 8 × 2.60 = 20.80,
        // cost 8 × 2.50 = 20.00, profit 0.80.
        for ((qty, price) in listOf(4.0 to 4.0, 8.0 to 2.6)) runBlocking {
            env.api.createSale(CreateSaleRequest(1, 1, "retail", listOf(CreateSaleItem(1, qty = qty, unitPrice = price, priceTier = "retail")), "invoiced"))
        }
        // Both sales were created by the signed-in admin, so the second is moved to user 2 in the
        // stub before the screen loads.
        env.stub.find("sales", 2)["created_by"] = 2L
        env.open("Employee performance")
    }

    @Test fun commissionOwedUntilPaidThroughAnExpense() {
        env.signIn()
        // Two paid sales for customer 1 adding up to 300 + 700 = 1,000.00, the base the commission
        // is worked out on.
        for ((day, paid) in listOf("05" to 300.0, "20" to 700.0))
            env.stub.insert("sales", mutableMapOf("customer_id" to 1L, "created_at" to "2026-01-${day}T10:00:00Z", "paid_amount" to paid))
        env.open("Commissions")
        // The period shown spans the first to the last of these sales.
        rule.waitForText("2026-01-05 → 2026-01-20")
        rule.onNodeWithText("1,000.00").assertExists()
        tap("Pay via expense")
        rule.waitForText("Commission")
        tap("Commission")
        tap("— Select —")
        tap("Layla Haddad")
        rule.onNodeWithText("From").performTextInput("2026-01-01")
        rule.onNodeWithText("To").performTextInput("2026-01-31")
        rule.waitForText("$1000.00")
        // 5% of 1,000.00 makes a 50.00 commission expense.
        rule.onNodeWithText("5%").performScrollTo().performClick()
        rule.onNodeWithText("Save").performScrollTo().performClick()
        rule.waitForText("Pay via expense")
        // Once paid, the customer leaves the commissions list, and the stub holds exactly one
        // expense.
        rule.waitForTextGone("Layla Haddad")
        assertEquals(1, env.stub.table("expenses").size)
    }

    @Test fun leaderboardRanksSellersByRevenueOrProfit() {
        sellers()
        // Ranked by revenue, 20.80 beats 16.00.
        rule.waitForText("1. Sara Nabil")
        rule.onNodeWithText("2. Admin").assertExists()
        rule.onNodeWithText("20.80").assertExists()
        tap("Profit")
        // Ranked by profit, 6.00 beats 0.80.
        rule.waitForText("1. Admin")
        rule.onNodeWithText("6.00").assertExists()
        tap("2. Sara Nabil")
        rule.waitForText("Recent sales (1)") // her profile (user 2)
        rule.onNodeWithText("Sara Nabil").assertExists()
    }

    @Test fun profileShowsTheEmployeesSales() {
        sellers()
        tap("1. Sara Nabil")
        rule.waitForText("Recent sales (1)")
        rule.onNodeWithText("SO-00002").assertExists()
        // The profile lists only the sale reassigned to user 2.
        rule.onNodeWithText("SO-00001").assertDoesNotExist()
        rule.onNodeWithText("0.80").assertExists() // 20.80 less 8 × 2.50
    }
}
