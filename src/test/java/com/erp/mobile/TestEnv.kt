package com.erp.mobile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.erp.mobile.data.remote.api.ErpApi
import com.erp.mobile.di.NetworkModule
import com.erp.mobile.ui.MainActivity
import com.erp.stub.ErpStub
import com.google.zxing.client.android.Intents
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/**
 * The app as it starts itself, in [rule] (MainActivity with the app's own Hilt graph), against the
 * stub server started in-process: connect and sign in through the screens, open a drawer item.
 */
class TestEnv(private val rule: AndroidComposeTestRule<*, MainActivity>) {
    val stub = ErpStub().also { it.start() }

    /** The stub's endpoints called as the admin, to set up data as another device would. */
    val api: ErpApi by lazy {
        stub.tokens["setup"] = 1L
        Retrofit.Builder().baseUrl(stub.url)
            .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer setup").build()) }.build())
            .addConverterFactory(NetworkModule.provideJson().asConverterFactory("application/json".toMediaType()))
            .build().create(ErpApi::class.java)
    }

    /** Connects to the stub and signs in through the first screens, then waits for the shell. */
    fun signIn(email: String = "admin@erp.local", password: String = "admin123") {
        rule.waitForText("Connect to your server")
        rule.onNode(hasSetTextAction()).performTextInput(stub.url)
        rule.onNodeWithText("Connect").performClick()
        rule.waitForText("Use your ERP account.")
        rule.onNodeWithText("Email").performTextInput(email)
        rule.onNodeWithText("Password").performTextInput(password)
        rule.onNode(hasText("Sign in") and hasClickAction()).performScrollTo().performClick()
        rule.await { rule.onAllNodesWithContentDescription("Menu").fetchSemanticsNodes().isNotEmpty() }
    }

    /** The drawer's own list: the one beside the header's sign-out button (the drawer stays composed when closed). */
    private fun drawerList(signOut: String = "Sign out") = hasScrollAction() and hasAnySibling(hasAnyDescendant(hasContentDescription(signOut)))

    /** The screen's scrolling list, not the drawer's. */
    val screenList = hasScrollAction() and !drawerList()

    /** Opens the drawer and taps [item] in the drawer's own list. */
    fun open(item: String, menu: String = "Menu", signOut: String = "Sign out") {
        rule.onNodeWithContentDescription(menu).performClick()
        rule.onNode(drawerList(signOut)).performScrollToNode(hasText(item))
        rule.onNode(hasText(item) and hasParent(drawerList(signOut))).performClick()
    }

    /** Scrolls the screen until a node reads [text] (fails when none does). */
    fun see(text: String) = rule.onNode(screenList).performScrollToNode(hasText(text))

    /** The system Back, as a user presses it. */
    fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    /** Hands [code] back to the scanner the activity started, as Android does; answers what was started. */
    fun scanned(code: String): Intent {
        val activity = shadowOf(rule.activity)
        val started = activity.nextStartedActivityForResult
        activity.receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
        return started.intent
    }

    fun close() { stub.stop() }
}

/**
 * Waits (up to 10 s) for [condition]. Answers come from the stub on other threads and are posted to the
 * main looper, which Robolectric runs only when asked, so it is run on every poll.
 */
fun ComposeTestRule.await(condition: () -> Boolean) = waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

/** Waits until a node shows [text]. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    await { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Waits until no node shows [text]. */
fun ComposeTestRule.waitForTextGone(text: String) = await { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
