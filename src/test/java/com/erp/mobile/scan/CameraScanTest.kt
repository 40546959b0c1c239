package com.erp.mobile.scan

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.compose.composable
import com.erp.mobile.TestEnv
import com.erp.mobile.ui.CameraScanScreen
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
    @get:Rule val rule = createEmptyComposeRule()
    private val env = TestEnv()
    @After fun tearDown() = env.close()

    @Test fun aScanResultResolvesToItsCode() {
        var code: String? = null
        val nav = env.show("camera-scan") { composable("camera-scan") { CameraScanScreen(onResolve = { code = it }, onBack = {}) } }
        rule.waitForIdle()
        val activity = shadowOf(nav.context as Activity)
        val started = activity.nextStartedActivityForResult
        assertEquals(PortraitCaptureActivity::class.java.name, started.intent.component?.className)
        activity.receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "6001000000011"))
        rule.waitForIdle()
        assertEquals("6001000000011", code)
    }
}
