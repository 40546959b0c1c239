/*
 * Checks that the POS scan button starts PortraitCaptureActivity, and that the scanned barcode
 * then shows with the product it resolves to.
 */
package com.erp.mobile.scan

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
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
class CameraScanTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    @After fun tearDown() = env.close()

    @Test fun posCameraOpensItsResult() {
        env.signIn()
        rule.onNodeWithContentDescription("Scan a product").performClick()
        // Waiting for idle lets the scan launch happen before env.scanned returns the intent it
        // started.
        rule.waitForIdle()
        val started = env.scanned("6001000000011")
        assertEquals(PortraitCaptureActivity::class.java.name, started.component?.className)
        rule.waitForText("6001000000011")
        rule.waitForText("Green Tea 100g")
    }
}
