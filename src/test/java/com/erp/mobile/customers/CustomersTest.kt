/*
 * UI tests of customers: creating, editing and searching them, and paying what a customer owes
 * from the receivables screen. sell creates unpaid invoices through the API so the screens find
 * them on first load, and receivables walks from the Accounting dashboard to one customer's unpaid
 * invoices, the only route the tests use to reach the pay action. The payment tests check how the
 * stub spreads an amount over invoices, the cash account balance, the receipt's WhatsApp message
 * and the refusal of overpayment, and a separate user without the manage permission checks that
 * the action is hidden.
 */
package com.erp.mobile.customers

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.erp.mobile.TestEnv
import com.erp.mobile.await
import com.erp.mobile.data.remote.dto.CreateSaleItem
import com.erp.mobile.data.remote.dto.CreateSaleRequest
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import com.erp.mobile.waitForTextGone
import com.erp.stub.num
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CustomersTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    /** An invoiced sale to Layla of [qty] Green Tea at 4.00, nothing paid. */
    private fun sell(qty: Double) = runBlocking {
        env.api.createSale(CreateSaleRequest(1, 1, "retail", listOf(CreateSaleItem(1, qty = qty, unitPrice = 4.0, priceTier = "retail")), "invoiced"))
    }

    /** Accounting › Receivables › Layla Haddad: her unpaid invoices, the only way in to a customer's receivables. */
    private fun receivables() {
        // Waits on a dashboard label before looking for the link, so the scroll and click act on
        // the loaded page.
        env.open("Accounting")
        rule.waitForText("This month")
        env.see("Receivables")
        rule.onNodeWithText("Receivables").performClick()
        rule.waitForText("Not yet due")
        env.see("Layla Haddad")
        rule.onNodeWithText("Layla Haddad").performClick()
        // INV-00001 is the first unpaid invoice, so its presence means the customer's list has
        // loaded.
        rule.waitForText("INV-00001")
    }


    @Test fun aCreatedThenEditedCustomerShowsInTheList() {
        env.signIn()
        env.open("Customers")
        rule.waitForText("Layla Haddad")
        rule.onNodeWithContentDescription("New customer").performClick()
        rule.waitForText("Address")
        // Field order on the new-customer form: index 0 is the name, index 1 the phone.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Nadia Fares")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("+20100000009")
        rule.onNodeWithText("Save").performClick()
        // The Address label going away means the save finished and the app returned to the list.
        rule.waitForTextGone("Address")
        rule.waitForText("Nadia Fares")
        rule.onNodeWithText("Nadia Fares").performClick()
        rule.waitForText("+20100000009")
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Nadia Fares Saleh")
        rule.onNodeWithText("Save").performClick()
        rule.waitForTextGone("Address")
        rule.waitForText("Nadia Fares Saleh")
        // The rename left the phone as first entered; the new customer is stored with id 3.
        assertEquals("+20100000009", env.stub.find("customers", 3)["phone"])
        // The list's only text field is the search box; the lowercase query still matches a
        // capitalised name, and customers without it drop out.
        rule.onNode(hasSetTextAction()).performTextInput("saleh")
        rule.waitForTextGone("Layla Haddad")
        rule.onNodeWithText("Saleh Trading").assertExists()
    }

    @Test fun payingPartOfTwoInvoicesSettlesTheOldestFirstAndOpensTheReceipt() {
        env.signIn()
        // Two invoices of 8.00 and 12.00, 20.00 owed in total.
        sell(2.0); sell(3.0)
        receivables()
        rule.waitForText("20.00")
        rule.onNodeWithText("INV-00002").assertExists()
        rule.onNodeWithText("Pay outstanding").performClick()
        rule.waitForText("Main Cash")
        // 10.00 settles the older invoice's 8.00 in full and puts the other 2.00 against the
        // second, leaving 12.00 − 2.00 = 10.00 on it.
        rule.onNode(hasSetTextAction()).performTextInput("10")
        rule.onNodeWithText("Pay outstanding").performScrollTo().performClick()
        rule.waitForText("RC-00001")
        rule.onNodeWithText("Layla Haddad").assertExists()
        rule.onNodeWithText("8.00").assertExists()
        assertEquals(0.0, env.stub.find("sales", 1).num("balance_due"), 0.0)
        assertEquals(10.0, env.stub.find("sales", 2).num("balance_due"), 0.0)
        // 500.00 opening balance plus the 10.00 received.
        assertEquals(510.0, env.stub.find("cash_accounts", 1).num("balance"), 0.0)
        rule.onNodeWithText("Send by WhatsApp").performScrollTo().performClick()
        // The toast is the only trace of sending in the UI, so it is polled; the stub then holds
        // exactly one message, of kind receipt.
        rule.await { ShadowToast.getTextOfLatestToast() == "Receipt RC-00001 sent to +20100000001." }
        assertEquals("receipt", env.stub.table("whatsapp_messages").single()["kind"])
        // Robolectric's WebView renders nothing: the PDF stays rendering.
        rule.onNodeWithText("View PDF").performScrollTo().performClick()
        rule.waitForText("Rendering PDF…")
        // Back skips the payment form: the receivables, loaded again, where only the second sale is still owed.
        env.back()
        rule.waitForTextGone("RC-00001")
        // Only the second invoice's 10.00 is still owed.
        rule.waitForText("10.00")
        rule.onNodeWithText("INV-00001").assertDoesNotExist()
    }

    @Test fun withoutManageSalesThereIsNoPayAction() {
        // This user can view sales, customers and accounting, so the route to receivables works,
        // but without manage-sales the pay action is not shown.
        env.stub.insert("users", mutableMapOf("name" to "Sara", "email" to "sara@erp.local", "password" to "sara123",
            "permissions" to listOf("view-sales", "view-customers", "view-accounting")))
        env.signIn("sara@erp.local", "sara123")
        sell(2.0)
        receivables()
        rule.onNodeWithText("Pay outstanding").assertDoesNotExist()
    }

    @Test fun payingMoreThanIsOwedIsRefused() {
        env.signIn()
        sell(2.0)
        receivables()
        rule.onNodeWithText("Pay outstanding").performClick()
        rule.waitForText("Main Cash")
        // 9 is more than the 8.00 owed on the one invoice, so the server rejects it and no cash
        // moves.
        rule.onNode(hasSetTextAction()).performTextInput("9")
        rule.onNodeWithText("Pay outstanding").performScrollTo().performClick()
        rule.waitForText("The amount must be more than 0 and at most what is owed.")
        assertEquals(500.0, env.stub.find("cash_accounts", 1).num("balance"), 0.0)
    }
}
