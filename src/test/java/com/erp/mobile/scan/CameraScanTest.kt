package com.erp.mobile.scan

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.erp.mobile.TestEnv
import com.erp.mobile.ui.MainActivity
import com.erp.mobile.waitForText
import com.google.zxing.client.android.Intents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraScanTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun close() = env.close()

    @Test fun posCameraOpensItsResult() {
        env.signIn()
        rule.onNodeWithContentDescription("Scan a product").performClick()
        rule.waitForIdle()
        val a = shadowOf(rule.activity)
        val s = a.nextStartedActivityForResult
        assertEquals(PortraitCaptureActivity::class.java.name, s.intent.component?.className)
        a.receiveResult(s.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "6001000000011"))
        rule.waitForText("6001000000011")
        rule.waitForText("Green Tea 100g")
    }
}
