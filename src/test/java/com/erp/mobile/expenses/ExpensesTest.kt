/*
 * UI tests of expenses and cash accounts, checked against balances in the stub. A plain expense
 * and a commission expense both lower cash account 1, which starts at 500.00. A paid commission
 * then sets the period shown and prefilled for that customer, and an overlapping period is
 * refused. The account test adds a second account, checks that the default one cannot be deleted,
 * and deletes the new one by moving its balance. The zakat test reads the rate applied to total
 * cash above the nisab.
 */
package com.erp.mobile.expenses

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.erp.mobile.TestEnv
import com.erp.mobile.await
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import com.erp.mobile.waitForTextGone
import com.erp.stub.cashAccount
import com.erp.stub.num
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpensesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    /**
     * tap waits for the text before clicking the first match; scrollTap does not wait but scrolls
     * the first match into view, for buttons below the fold.
     */
    private fun tap(text: String) = rule.waitForText(text).let { rule.onAllNodesWithText(text)[0].performClick() }
    private fun scrollTap(text: String) = rule.onAllNodesWithText(text)[0].performScrollTo().performClick()
    /**
     * Balance of cash account 1, which starts at 500.00.
     */
    private fun mainCash() = env.stub.cashAccount(1).num("balance")

    @Test fun expenseLowersItsAccountAndShowsInTheList() {
        env.signIn()
        env.open("Expenses")
        rule.waitForText("No expenses yet")
        rule.onNodeWithContentDescription("New expense").performClick()
        rule.waitForText("Main Cash")
        rule.onNodeWithText("Amount").performTextInput("40")
        rule.onNodeWithText("Description").performTextInput("Office paper")
        scrollTap("Save")
        // The row, and this month's and this year's totals fetched past the HTTP cache.
        rule.await { rule.onAllNodesWithText("40.00").fetchSemanticsNodes().size == 3 }
        rule.onNodeWithText("Office paper").assertExists()
        // 500.00 − 40.00.
        assertEquals(460.0, mainCash(), 0.0)
    }

    /** Opens a new expense form from the list and picks a commission for the first customer. */
    private fun commissionForm() {
        rule.onNodeWithContentDescription("New expense").performClick()
        rule.waitForText("Commission")
        tap("Commission")
        tap("— Select —")
        tap("Layla Haddad")
    }

    @Test fun paidCommissionBlocksItsPeriod() {
        env.signIn()
        // One paid sale of 1,000.00 for customer 1, the commission base.
        env.stub.insert("sales", mutableMapOf("customer_id" to 1L, "created_at" to "2026-01-15T10:00:00Z", "paid_amount" to 1000.0))
        env.open("Expenses")
        rule.waitForText("No expenses yet")
        commissionForm()
        rule.onNodeWithText("From").performTextInput("2026-01-01")
        rule.onNodeWithText("To").performTextInput("2026-01-31")
        rule.waitForText("$1000.00")
        // 5% of 1,000.00 = 50.00, so the account falls from 500.00 to 450.00.
        scrollTap("5%")
        scrollTap("Save")
        rule.waitForTextGone("Save") // back on the list
        assertEquals(450.0, mainCash(), 0.0)

        commissionForm()
        // The new form for the same customer lists the paid period and prefills the next start
        // day.
        rule.waitForText("2026-01-01 → 2026-01-31")
        rule.waitForText("2026-02-01") // the next period starts after the paid one
        // Another customer's period starts empty; picking Layla again fills it again.
        tap("Layla Haddad"); tap("Saleh Trading")
        rule.waitForTextGone("2026-01-01 → 2026-01-31")
        rule.onNodeWithText("2026-02-01").assertDoesNotExist()
        tap("Saleh Trading"); tap("Layla Haddad")
        rule.waitForText("2026-02-01")
        // The start moves back inside the paid period and the end past it, so the new period
        // overlaps the paid one; the server refuses and expenses keeps its one row.
        rule.onNodeWithText("2026-02-01").performTextReplacement("2026-01-20")
        rule.onNodeWithText("To").performTextInput("2026-02-10")
        rule.onNodeWithText("Amount").performScrollTo().performTextInput("10")
        scrollTap("Save")
        rule.waitForText("A commission was already paid for part of this period.")
        assertEquals(1, env.stub.table("expenses").size)
    }

    @Test fun addAccountAndDeleteItMovingItsBalance() {
        env.signIn()
        env.open("Cash accounts")
        rule.waitForText("Main Cash")
        rule.onNodeWithContentDescription("Add account").performClick()
        tap("Bank")
        rule.onNodeWithText("Account name").performTextInput("Bank Misr")
        // 300.00 opening balance, so all accounts total 500.00 + 300.00 = 800.00.
        rule.onNodeWithText("Opening balance").performTextInput("300")
        tap("Save")
        rule.waitForText("800.00")
        // The default account is not deleted, even with its balance moved.
        tap("Main Cash")
        tap("Delete")
        tap("Transfer and delete")
        rule.waitForText("The default account cannot be deleted.")
        // Deleting the new account moves its 300.00 into the main account.
        tap("Bank Misr")
        tap("Delete")
        tap("Transfer and delete")
        // Polled because the deletion lands after the UI round trip; then one account holds all
        // 800.00.
        rule.await { env.stub.table("cash_accounts").size == 1 }
        assertEquals(800.0, mainCash(), 0.0)
    }

    @Test fun zakatDueIsTheRateOnCashOverTheNisab() {
        env.signIn()
        // A second active account of 1,500.00, making 500.00 + 1,500.00 = 2,000.00 of cash.
        env.stub.insert("cash_accounts", mutableMapOf("name" to "Bank", "balance" to 1500.0, "is_active" to true))
        env.open("Accounting")
        rule.waitForText("Total balance") // the dashboard's figures are in, above the sub-pages
        env.see("Zakat")
        rule.onNodeWithText("Zakat").performClick()
        rule.waitForText("50.00") // 2.5% of 2,000.00, over the 1,000.00 nisab
        rule.onNodeWithText("2,000.00").assertExists()
        rule.onNodeWithText("Your cash is above the nisab: zakat is due.").assertExists()
    }
}
