package com.erp.mobile.settings

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.composable
import com.erp.mobile.TestEnv
import com.erp.mobile.ui.SettingsDestination
import com.erp.mobile.waitForText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val env = TestEnv()
    @After fun tearDown() = env.close()

    @Test fun rowsShowUserAndServerAndCallTheirCallbacks() {
        val user = env.signIn()
        val language = mutableStateOf(false)
        val server = mutableStateOf(false)
        val calls = mutableListOf<String>()
        val nav = env.show("settings") { nav ->
            composable("settings") { SettingsDestination(user, "en", env.stub.url, { calls += "logout" }, { calls += "cache" }, nav, language, server)(this, it) }
            composable("whatsapp-settings") {}
            composable("settings-locks") {}
        }
        rule.waitForText("Admin")
        rule.onNodeWithText("admin@erp.local").assertExists()
        rule.onNodeWithText(env.stub.url).performClick()
        rule.onNodeWithText("Language").performScrollTo().performClick()
        rule.onNodeWithText("Sign out").performScrollTo().performClick()
        rule.onNodeWithText("Clear cache").performScrollTo().performClick()
        rule.onNodeWithText("Clear").performClick()
        rule.runOnIdle { assertEquals(listOf("logout", "cache"), calls); assertTrue(language.value && server.value) }
        rule.onNodeWithText("WhatsApp").performScrollTo().performClick()
        rule.runOnIdle { assertEquals("whatsapp-settings", nav.currentDestination?.route); nav.popBackStack() }
        rule.onNodeWithText("Section locks").performScrollTo().performClick()
        rule.runOnIdle { assertEquals("settings-locks", nav.currentDestination?.route) }
    }
}
