package com.erp.mobile.settings

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.erp.mobile.TestEnv
import com.erp.mobile.await
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The settings rows no other test reaches: the account the screen shows and its Sign out row (AppStartTest signs out
 * from the drawer's header; it and SessionTest cover the server, language and clear-cache rows; WhatsAppSettingsTest
 * and SectionLocksTest open the WhatsApp and Section locks rows).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    @Test fun showsTheSignedInUserAndItsSignOutRowSignsOut() {
        env.signIn()
        env.open("Settings")
        rule.waitForText("Server")
        env.see("Admin")
        env.see("admin@erp.local")
        rule.onNodeWithText("Sign out").performScrollTo().performClick()
        rule.waitForText("Use your ERP account.")
        rule.await { env.stub.tokens.isEmpty() }
        assertTrue(env.stub.tokens.isEmpty())
    }
}
