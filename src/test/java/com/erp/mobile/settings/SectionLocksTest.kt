/*
 * Tests the per-section PIN locks set from Settings: setting and requiring a PIN, the gate that
 * refuses a wrong one, and how long an unlock lasts. The helpers must run in order on the locks
 * screen: openLocks, then lock, then setTtl. lock picks a section by index and expects two toggles
 * per section, so section i's require switch is toggle 2 × i. The PIN must not appear in the
 * stored preferences file, and a stay-unlocked time of 0 makes the gate ask again on the next
 * visit.
 */
package com.erp.mobile.settings

import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.erp.mobile.TestEnv
import com.erp.mobile.await
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import java.io.File
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SectionLocksTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    /**
     * This label finds the time field and also checks its value.
     */
    private val ttl = "Stay unlocked for (minutes)"

    private fun openLocks(signIn: Boolean = false) {
        if (signIn) env.signIn()
        env.open("Settings")
        rule.waitForText("Section locks") // once the settings section's lock state has loaded
        rule.onNodeWithText("Section locks").performScrollTo().performClick()
        rule.waitForText(ttl)
    }

    /** Sets [pin] for the [i]th section (accounting, reports...) and requires it (its first switch of two). */
    private fun lock(i: Int, pin: String) {
        // The label is matched as it stands; index i picks section i's entry in list order.
        rule.onAllNodesWithText("ေႂ်လၢႆႉ PIN")[i].performScrollTo().performClick()
        rule.onNodeWithText("PIN ၼႂ်ႈ (6 လိၵ်ႈ)").performTextInput(pin)
        rule.onNodeWithText("ၶဝ်ႈ").performClick()
        rule.waitForText("PIN မိူဝ်ႁႂ်ႈလၢႆႉ")
        val requirePin = rule.onAllNodes(isToggleable())[2 * i]
        requirePin.performScrollTo().performClick()
        // assertIsOn throws until the switch is on, so wrapping it in runCatching turns it into a
        // poll.
        rule.await { runCatching { requirePin.assertIsOn() }.isSuccess }
    }

    /** Types "0[minutes]"; the field rewrites it to the stored value once the store holds it. */
    private fun setTtl(minutes: Int) { rule.onNodeWithText(ttl).performTextReplacement("0$minutes"); ttlReads(minutes) }
    private fun ttlReads(minutes: Int) = rule.await { rule.onAllNodes(hasText(ttl) and hasText("$minutes")).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The PIN is entered first, then Unlock is tapped.
     */
    private fun unlock(pin: String) = rule.onNodeWithText("Enter the PIN to unlock").performTextReplacement(pin).also { rule.onNodeWithText("Unlock").performClick() }

    @Test fun aPinSetForASectionIsAskedByTheGateWhichRefusesAWrongOne() {
        openLocks(signIn = true)
        lock(0, "123456")
        // The PIN's digits must not appear in the section-locks DataStore file.
        assertFalse(File(rule.activity.filesDir, "datastore/section_locks.preferences_pb").readText().contains("123456"))
        env.open("Accounting")
        rule.waitForText("Section locked")
        unlock("000000")
        rule.waitForText("Wrong PIN")
        // A wrong PIN leaves the section's content hidden.
        rule.onNodeWithText("Total balance").assertDoesNotExist()
        unlock("123456")
        rule.waitForText("Total balance")
    }

    @Test fun theTtlIsKeptAndAnUnlockLastsOnlyThatLong() {
        openLocks(signIn = true)
        lock(1, "654321")
        setTtl(10)
        env.open("Reports")
        rule.waitForText("Section locked")
        unlock("654321")
        rule.waitForText("Revenue")
        openLocks()
        ttlReads(10) // kept
        env.open("Reports")
        rule.waitForText("Revenue")
        // The unlock from before still holds within the 10 minutes, so the gate is not shown.
        rule.onNodeWithText("Section locked").assertDoesNotExist()
        openLocks()
        // With 0 minutes an unlock does not last, so the next visit is locked again.
        setTtl(0)
        env.open("Reports")
        rule.waitForText("Section locked")
    }
}
