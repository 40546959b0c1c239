/*
 * Exercises suppliers and purchases through the UI: creating and editing a supplier, saving a
 * purchase that is paid at once, receiving stock, editing with a kept revision, and paying a
 * supplier's outstanding balance oldest invoice first. Purchases are seeded with buy, which goes
 * through env.api so the stub numbers them PO-00001, PO-00002 and so on in call order. After each
 * action the tests read cash account 1, the Coffee Beans stock from stockOf(2, 1) and the purchase
 * rows in env.stub to check what the action wrote; Coffee Beans starts at 12 units and cash at
 * 500.
 */
package com.erp.mobile.purchases

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.erp.mobile.TestEnv
import com.erp.mobile.await
import com.erp.mobile.data.remote.dto.PurchaseItemDto
import com.erp.mobile.data.remote.dto.PurchaseRequest
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import com.erp.mobile.waitForTextGone
import com.erp.stub.num
import com.erp.stub.stockOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PurchasesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    /** An order from Nile Foods of [qty] Coffee Beans at 6.00, nothing paid. */
    private fun buy(qty: Double) = runBlocking { env.api.createPurchase(PurchaseRequest(1, 1, listOf(PurchaseItemDto(2, quantity = qty, unitCost = 6.0)))) }


    /** Waits for a form field holding [text]. */
    private fun field(text: String) = rule.await { rule.onAllNodes(hasSetTextAction() and hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for [text], then taps it. */
    private fun tap(text: String) { rule.waitForText(text); rule.onNodeWithText(text).performClick() }

    @Test fun aCreatedThenEditedSupplierShowsInTheList() {
        env.signIn()
        env.open("Suppliers")
        rule.waitForText("Nile Foods")
        rule.onNodeWithContentDescription("New supplier").performClick()
        rule.waitForText("Address")
        // In the new-supplier form the first two text fields are the name and the phone, in that
        // order.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Delta Packaging")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("+20200000009")
        rule.onNodeWithText("Save").performClick()
        // The Address label going away marks the supplier form as closed.
        rule.waitForTextGone("Address")
        tap("Delta Packaging")
        field("+20200000009")
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Delta Pack Co")
        rule.onNodeWithText("Save").performClick()
        rule.waitForTextGone("Address")
        rule.waitForText("Delta Pack Co")
        // The new supplier is row 2 after the seeded one, and its phone is kept through the name
        // edit.
        assertEquals("+20200000009", env.stub.find("suppliers", 2)["phone"])
    }

    @Test fun aPurchaseSavedWithPayNowOpensItsPayment() {
        env.signIn()
        env.open("Purchases")
        rule.waitForText("No purchases yet")
        rule.onNodeWithContentDescription("New purchase").performClick()
        tap("Supplier: ")
        rule.onNodeWithText("Nile Foods").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("coffee")
        tap("Coffee Beans 250g · 6.00")
        // Field 0 is the product search used above, so field 1 is the quantity.
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("10")
        // The form's only toggle is the pay-now switch; with it on, Save leads to the payment
        // screen.
        rule.onNode(isToggleable()).performScrollTo().performClick()
        rule.onNodeWithText("Save").performScrollTo().performClick()
        rule.waitForText("Pay from")
        // The amount defaults to the full 60.00 (10 × 6.00); paying 20 leaves 40.00 due.
        rule.onNode(hasSetTextAction() and hasText("60.00")).performTextReplacement("20")
        rule.onNodeWithText("Pay").performClick()
        rule.waitForText("40.00")
        // Cash drops by 500 − 20 = 480, while stock stays at 12 because the purchase has not been
        // received.
        assertEquals(480.0, env.stub.find("cash_accounts", 1).num("balance"), 0.0)
        assertEquals(12.0, env.stub.stockOf(2, 1), 0.0)
        env.back() // the system Back: the saved form was popped
        rule.waitForTextGone("Subtotal")
        rule.waitForText("PO-00001")
        rule.onNodeWithText("60.00").assertExists()
    }

    @Test fun receivingRaisesStockAndAnEditKeepsARevision() {
        buy(10.0)
        env.signIn()
        env.open("Purchases")
        tap("PO-00001")
        tap("Mark received")
        rule.waitForText("Status: Received")
        // Receiving adds the 10 units ordered: 12 + 10 = 22.
        assertEquals(22.0, env.stub.stockOf(2, 1), 0.0)
        rule.onNodeWithText("Edit").performClick()
        field("10")
        // In the purchase edit form the quantity is the first text field.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("8")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("8 × 6.00 = 48.00")
        rule.waitForText("Edit history")
        // Editing a received purchase from 10 to 8 takes back the difference of 2: 22 − 2 = 20.
        assertEquals(20.0, env.stub.stockOf(2, 1), 0.0)
        // The "#1" revision entry opens the earlier version of the purchase, which still shows 10
        // units.
        rule.onNodeWithText("#1", substring = true).performScrollTo().performClick()
        rule.waitForText("10 × 6.00 = 60.00")
    }

    /** From the supplier's report: Pay outstanding. */
    @Test fun payingASupplierSettlesTheOldestPurchaseFirstAndOpensTheReceipt() {
        // Two unpaid purchases of 60.00 and 30.00 make 90.00 outstanding.
        buy(10.0); buy(5.0)
        env.signIn()
        env.open("Customer & supplier reports")
        tap("Supplier reports")
        tap("Nile Foods")
        tap("Pay outstanding")
        rule.waitForText("PO-00002")
        rule.onNodeWithText("90.00").assertExists()
        // Paying 70 settles PO-00001's 60.00 in full and puts 10 toward PO-00002, leaving 20.00;
        // cash goes from 500 to 430.
        rule.onNode(hasSetTextAction()).performTextInput("70")
        rule.onNodeWithText("Pay outstanding").performScrollTo().performClick()
        rule.waitForText("SR-00001")
        rule.onNodeWithText("20.00").assertExists()
        assertEquals(0.0, env.stub.find("purchases", 1).num("balance_due"), 0.0)
        assertEquals(20.0, env.stub.find("purchases", 2).num("balance_due"), 0.0)
        assertEquals(430.0, env.stub.find("cash_accounts", 1).num("balance"), 0.0)
        rule.onNodeWithText("Send by WhatsApp").performScrollTo().performClick()
        // The toast appears only after sending finishes, so it is polled for rather than read at
        // once.
        rule.await { ShadowToast.getTextOfLatestToast() == "Receipt SR-00001 sent to +20200000001." }
    }
}
