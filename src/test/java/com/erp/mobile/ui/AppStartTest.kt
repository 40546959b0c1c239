package com.erp.mobile.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.LayoutDirection
import android.os.Looper
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.erp.mobile.await
import com.erp.mobile.waitForText
import com.erp.stub.ErpStub
import com.google.zxing.client.android.Intents
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The app as it starts: MainActivity with the app's own Hilt graph, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private val stub = ErpStub().also { it.start() }
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @After fun tearDown() { stub.stop() }

    private fun signIn(email: String = "admin@erp.local", password: String = "admin123") {
        rule.waitForText("Connect to your server")
        rule.onNode(hasSetTextAction()).performTextInput(stub.url)
        rule.onNodeWithText("Connect").performClick()
        rule.waitForText("Use your ERP account.")
        rule.onNodeWithText("Email").performTextInput(email)
        rule.onNodeWithText("Password").performTextInput(password)
        rule.onNode(hasText("Sign in") and hasClickAction()).performScrollTo().performClick()
        rule.waitForText("Main Store")
    }

    private fun drawer() = rule.onNodeWithContentDescription("Menu").performClick()

    /** The start command of the README: the first screen is written to target/first-screen.png. */
    @Test fun startsAtConnectThenSignsInToThePosAndSignsOut() {
        rule.waitForText("Connect to your server")
        val root = rule.activity.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/first-screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }

        signIn()
        drawer()
        rule.onNodeWithContentDescription("Sign out").performClick()
        rule.waitForText("Use your ERP account.")
        assertTrue(stub.tokens.isEmpty())
    }

    @Test fun theDrawerShowsOnlyPermittedItemsAndEachOpens() {
        stub.insert("users", mutableMapOf("name" to "Sara", "email" to "sara@erp.local", "password" to "sara123",
            "permissions" to listOf("manage-sales", "view-sales", "view-customers", "view-inventory")))
        signIn("sara@erp.local", "sara123")
        drawer()
        rule.waitForText("Sales")
        listOf("Dashboard", "Purchases", "Settings", "Reports").forEach { rule.onNodeWithText(it).assertDoesNotExist() }
        for ((item, shows) in listOf("Customers" to "Layla Haddad", "Inventory" to "Stock in", "Alerts" to "Low stock")) {
            rule.onNode(hasText(item) and hasClickAction()).performClick()
            rule.waitForText(shows)
            drawer()
        }
    }

    /** The top bar's scanner hands its code back as Android does; the code reaches the scan result unchanged. */
    @Test fun aCodeScannedFromTheTopBarOpensItsResult() {
        signIn()
        rule.onNodeWithContentDescription("Scan").performClick()
        val activity = shadowOf(rule.activity)
        val started = activity.nextStartedActivityForResult
        activity.receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "NO SUCH+CODE%"))
        rule.waitForText("NO SUCH+CODE%")
        rule.waitForText("Nothing found for this code")
    }

    /** Opens the drawer and taps [item] in the drawer's own list (the one beside the header's sign-out button). */
    private fun openFromDrawer(item: String, menu: String = "Menu", signOut: String = "Sign out") {
        rule.onNodeWithContentDescription(menu).performClick()
        val list = hasScrollAction() and hasAnySibling(hasAnyDescendant(hasContentDescription(signOut)))
        rule.onNode(list).performScrollToNode(hasText(item))
        rule.onNode(hasText(item) and hasParent(list)).performClick()
    }

    /** Picks [language] in the settings' dialog, then lets the activity recreate as the pick schedules it. */
    private fun pickLanguage(row: String, language: String) {
        rule.onNodeWithText(row).performScrollTo().performClick()
        rule.onNodeWithText(language).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    @Test fun thePickedLanguageShowsInTheShellAndItsScreens() {
        signIn()
        openFromDrawer("Settings")
        pickLanguage("Language", "Arabic")
        rule.waitForText("الخادم") // Server
        assertEquals(LayoutDirection.RTL, rule.activity.resources.configuration.layoutDirection)
        openFromDrawer("لوحة التحكم", "القائمة", "تسجيل الخروج") // Dashboard, from the Menu beside Sign out
        rule.waitForText("مبيعات اليوم") // Sales today
        openFromDrawer("الإعدادات", "القائمة", "تسجيل الخروج") // Settings
        pickLanguage("اللغة", "الإنجليزية") // Language: English
        rule.waitForText("Server")
        openFromDrawer("Sales")
        rule.waitForText("Search by number or customer")
    }

    @Test fun changingServerReturnsToConnect() {
        signIn()
        openFromDrawer("Settings")
        val server = stub.url.trimEnd('/')
        rule.waitForText(server)
        rule.onNodeWithText(server).performClick()
        rule.waitForText("Change server")
        rule.onNodeWithText("OK").performClick()
        rule.waitForText("Connect to your server")
        rule.await { stub.tokens.isEmpty() }
        assertEquals(0, stub.tokens.size)
    }
}
