package com.erp.mobile.settings

import androidx.compose.material3.Text
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.erp.mobile.TestEnv
import com.erp.mobile.await
import com.erp.mobile.ui.SectionLocksDestination
import com.erp.mobile.ui.lock.LockGate
import com.erp.mobile.waitForText
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SectionLocksTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val env = TestEnv()
    @After fun tearDown() = env.close()

    private fun show(section: String) = env.show("settings-locks") { nav ->
        composable("settings-locks") { SectionLocksDestination(nav)(this, it) }
        composable("gate") { LockGate(section) { Text("$section open") } }
    }

    private fun NavHostController.reopenGate() = rule.runOnUiThread { popBackStack("gate", true); navigate("gate") }

    /** Pumps the main thread too: a DataStore edit runs its change in the caller's (main) context. */
    private fun until(check: suspend () -> Boolean) = rule.await { runBlocking { check() } }

    private fun unlock(pin: String) {
        rule.onNodeWithText("Enter the PIN to unlock").performTextReplacement(pin)
        rule.onNodeWithText("Unlock").performClick()
    }

    @Test fun aPinSetForASectionIsAskedByTheGateWhichRefusesAWrongOne() {
        val nav = show("accounting")
        rule.waitForText("Accounting")
        rule.onAllNodesWithText("ေႂ်လၢႆႉ PIN")[0].performScrollTo().performClick()
        rule.onNodeWithText("PIN ၼႂ်ႈ (6 လိၵ်ႈ)").performTextInput("123456")
        rule.onNodeWithText("ၶဝ်ႈ").performClick()
        rule.waitForText("PIN မိူဝ်ႁႂ်ႈလၢႆႉ")
        rule.onAllNodes(isToggleable())[0].performScrollTo().performClick()
        until { env.locks.sections.first()[0].requirePin }
        assertFalse(File(env.ctx.filesDir, "datastore/section_locks.preferences_pb").readText().contains("123456"))

        rule.runOnUiThread { nav.navigate("gate") }
        rule.waitForText("Section locked")
        unlock("000000")
        rule.waitForText("Wrong PIN")
        rule.onNodeWithText("accounting open").assertDoesNotExist()
        unlock("123456")
        rule.waitForText("accounting open")
    }

    @Test fun theTtlIsKeptAndAnUnlockLastsOnlyThatLong() {
        runBlocking { env.locks.setPin("reports", "654321"); env.locks.setRequirePin("reports", true) }
        val nav = show("reports")
        rule.waitForText("Stay unlocked for (minutes)")
        rule.onNodeWithText("Stay unlocked for (minutes)").performTextReplacement("10")
        until { env.locks.ttl.first() == 10 }

        rule.runOnUiThread { nav.navigate("gate") }
        rule.waitForText("Section locked")
        unlock("654321")
        rule.waitForText("reports open")
        nav.reopenGate()
        rule.waitForText("reports open")
        rule.onNodeWithText("Section locked").assertDoesNotExist()

        runBlocking { env.locks.setTtl(0) }
        nav.reopenGate()
        rule.waitForText("Section locked")
    }
}
