/*
 * Starts MainActivity under Robolectric against the stub server and walks the app shell: the
 * connect screen, signing in and out, drawer items filtered by permission, the top bar's scanner,
 * switching language and changing server. Native graphics mode lets the first test draw the real
 * window into a PNG. The language test relies on pickLanguage moving the main looper forward, so
 * that the recreation it schedules runs before the next wait.
 */
package com.erp.mobile.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.util.LayoutDirection
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.erp.mobile.await
import com.erp.mobile.waitForText
import com.erp.mobile.TestEnv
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
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)
    private val stub = env.stub

    @After fun tearDown() = env.close()

    private fun drawer() = rule.onNodeWithContentDescription("Menu").performClick()

    /** The start command of the README: the first screen is written to target/first-screen.png. */
    @Test fun startsAtConnectThenSignsInToThePosAndSignsOut() {
        rule.waitForText("Connect to your server")
        val root = rule.activity.window.decorView
        // The bitmap is the size of the decor view, so drawing the view onto a Canvas over it
        // paints the whole window; it holds real pixels only because of the NATIVE graphics mode.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The path is relative to the working directory, and the target folder must already exist
        // or outputStream throws; PNG is lossless, so the quality of 100 has no effect.
        File("target/first-screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }

        env.signIn()
        drawer()
        rule.onNodeWithContentDescription("Sign out").performClick()
        rule.waitForText("Use your ERP account.")
        assertTrue(stub.tokens.isEmpty())
    }

    @Test fun theDrawerShowsOnlyPermittedItemsAndEachOpens() {
        stub.insert("users", mutableMapOf("name" to "Sara", "email" to "sara@erp.local", "password" to "sara123",
            "permissions" to listOf("manage-sales", "view-sales", "view-customers", "view-inventory")))
        env.signIn("sara@erp.local", "sara123")
        // Each pair is a drawer item and a text its screen shows once loaded, so opening one and
        // then waiting for the other proves the item is listed and opens.
        for ((item, shows) in listOf("Customers" to "Layla Haddad", "Inventory" to "Stock in", "Alerts" to "Low stock")) {
            env.open(item)
            rule.waitForText(shows)
        }
        drawer()
        rule.waitForText("Sales")
        // Waiting for Sales first makes sure the drawer is open, so these absence checks cannot
        // pass just because the drawer is closed.
        listOf("Dashboard", "Purchases", "Settings", "Reports").forEach { rule.onNodeWithText(it).assertDoesNotExist() }
    }

    /** The top bar's scanner hands its code back as Android does; the code reaches the scan result unchanged. */
    @Test fun aCodeScannedFromTheTopBarOpensItsResult() {
        env.signIn()
        rule.onNodeWithContentDescription("Scan").performClick()
        // The code holds a space, a plus and a percent sign, each of which URL encoding would
        // change, so finding it verbatim on the result screen shows it passed through unaltered.
        env.scanned("NO SUCH+CODE%")
        rule.waitForText("NO SUCH+CODE%")
        rule.waitForText("Nothing found for this code")
    }

    /** Picks [language] in the settings' dialog, then lets the activity recreate as the pick schedules it. */
    private fun pickLanguage(row: String, language: String) {
        rule.waitForText(row)
        rule.onNodeWithText(row).performScrollTo().performClick()
        rule.onNodeWithText(language).performClick()
        // idleFor moves the main looper's clock 200 ms ahead and runs the tasks due by then, which
        // includes a delayed recreation if it falls within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    @Test fun thePickedLanguageShowsInTheShellAndItsScreens() {
        env.signIn()
        env.open("Settings")
        pickLanguage("Language", "Arabic")
        rule.waitForText("الخادم") // Server
        assertEquals(LayoutDirection.RTL, rule.activity.resources.configuration.layoutDirection)
        env.open("لوحة التحكم", "القائمة", "تسجيل الخروج") // Dashboard, from the Menu beside Sign out
        rule.waitForText("مبيعات اليوم") // Sales today
        env.open("الإعدادات", "القائمة", "تسجيل الخروج") // Settings
        pickLanguage("اللغة", "الإنجليزية") // Language: English
        rule.waitForText("Server")
        env.open("Sales")
        rule.waitForText("Search by number or customer")
    }

    @Test fun changingServerReturnsToConnect() {
        env.signIn()
        env.open("Settings")
        // trimEnd drops any trailing slash so the text matches the server row in Settings.
        val server = stub.url.trimEnd('/')
        rule.waitForText(server)
        rule.onNodeWithText(server).performClick()
        rule.waitForText("Change server")
        rule.onNodeWithText("OK").performClick()
        rule.waitForText("Connect to your server")
        // Waits because the screen can reach Connect before the stub has removed the token.
        rule.await { stub.tokens.isEmpty() }
        assertEquals(0, stub.tokens.size)
    }
}
