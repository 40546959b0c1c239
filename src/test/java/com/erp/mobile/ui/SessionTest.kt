/*
 * Covers the refusals on the connect and sign-in screens from a fresh start, and what Clear cache
 * in Settings removes. connectWith and signInWith fill the form and submit it, and each step then
 * waits for the message the app shows. The first test's inputs follow one path, from an empty
 * address to a working one and then a correct password.
 */
package com.erp.mobile.ui

import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.erp.mobile.TestEnv
import com.erp.mobile.await
import com.erp.mobile.waitForText
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val env = TestEnv(rule)

    @After fun tearDown() = env.close()

    private fun connectWith(url: String) {
        // onNode needs exactly one match, so the connect screen must have a single text field at
        // this point.
        rule.onNode(hasSetTextAction()).performTextReplacement(url)
        rule.onNodeWithText("Connect").performClick()
    }

    private fun signInWith(password: String) {
        rule.onNodeWithText("Password").performTextReplacement(password)
        // Requiring a click action picks the Sign in button out of any other node that shows the
        // same text.
        rule.onNode(hasText("Sign in") and hasClickAction()).performScrollTo().performClick()
    }

    @Test fun connectRefusesBadAddressesAndSignInAWrongPassword() {
        rule.waitForText("Connect to your server")
        connectWith("")
        rule.waitForText("Enter the server URL.")
        connectWith("127.0.0.1")
        rule.waitForText("The URL must start with http:// or https://.")
        // A well-formed address on local port 1, where nothing is expected to answer, gives the
        // unreachable-server message.
        connectWith("http://127.0.0.1:1")
        rule.waitForText("Cannot reach this server. Check the address and your connection.")
        // The stub's address with a path added answers HTTP but not as the ERP server, which gives
        // the third kind of error.
        connectWith(env.stub.url + "other")
        rule.waitForText("This address answers, but not as an ERP server.")
        connectWith(env.stub.url)
        rule.waitForText("Use your ERP account.")

        rule.onNodeWithText("Email").performTextInput("admin@erp.local")
        signInWith("wrong")
        rule.waitForText("Wrong email or password.")
        signInWith("admin123")
        rule.waitForText("Green Tea 100g")
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.waitForText("admin@erp.local")
    }

    /** Clear cache in the settings empties the API answers and products the device kept (the POS keeps its answers). */
    @Test fun clearCacheEmptiesWhatTheDeviceKept() {
        env.signIn()
        rule.waitForText("Green Tea 100g")
        // The test opens the app's erp.db file itself, read-only, so it can count rows without
        // going through the app's code.
        val db = SQLiteDatabase.openDatabase(rule.activity.getDatabasePath("erp.db").path, null, SQLiteDatabase.OPEN_READONLY)
        fun rows(table: String) = db.rawQuery("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }
        // Waits until something is cached first, so the zero count below shows the clear emptied
        // the table, not that it was never filled.
        rule.await { rows("api_cache") > 0 }
        env.open("Settings")
        rule.waitForText("Clear cache")
        rule.onNodeWithText("Clear cache").performScrollTo().performClick()
        rule.onNodeWithText("Clear").performClick()
        rule.await { rows("api_cache") == 0 && rows("products") == 0 }
        db.close()
        // Clearing the cache keeps the session, since the stub still holds a token.
        assertTrue(env.stub.tokens.isNotEmpty())
    }
}
