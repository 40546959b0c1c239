/*
 * Drives the WhatsApp settings screen through the real activity against the stub server, and reads
 * the stub's stored rows after each step. The test first edits the sender number and saves, then
 * sends a test message to another number, waiting for each confirmation text before checking the
 * tables.
 */
package com.erp.mobile.settings

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.erp.mobile.TestEnv
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WhatsAppSettingsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    @Test fun savedWithTheStoredTokenKeptAndATestSendReported() {
        env.signIn()
        env.open("Settings")
        rule.waitForText("WhatsApp")
        rule.onNodeWithText("WhatsApp").performScrollTo().performClick()
        rule.waitForText("+20100000000")
        // The seeded number is found by its own text, and replacing it clears the field rather
        // than typing after what it holds.
        rule.onNodeWithText("+20100000000").performScrollTo().performTextReplacement("+20100000009")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        rule.waitForText("WhatsApp settings saved")
        val wa = env.stub.table("whatsapp_settings")[0]
        // Comparing one pair checks both fields at once: the number changed, while the token,
        // never re-entered on the form, kept its seeded value.
        assertEquals("+20100000009" to "seed-token", wa["sender_number"] to wa["api_token"])

        rule.onNodeWithText("Phone number").performScrollTo().performTextInput("+20100000001")
        rule.onNodeWithText("Send test").performScrollTo().performClick()
        rule.waitForText("Test message sent")
        // single() throws on zero or several rows, so this also proves the test send stored
        // exactly one message.
        assertEquals("+20100000001", env.stub.table("whatsapp_messages").single()["to"])
        assertEquals("sent", env.stub.table("whatsapp_messages").single()["status"])
    }
}
