package com.erp.mobile.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.composable
import com.erp.mobile.TestEnv
import com.erp.mobile.ui.connect.ConnectScreen
import com.erp.mobile.await
import com.erp.mobile.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val env = TestEnv()

    @After fun tearDown() = env.close()

    private fun appVm() = AppViewModel(env.auth, env.setup, env.tokenStore, env.db.productDao())

    private fun connectWith(url: String) {
        rule.onNode(hasSetTextAction()).performTextReplacement(url)
        rule.onNodeWithText("Connect").performClick()
    }

    @Test fun connectRefusesBadAddressesAndStoresTheServer() {
        runBlocking { env.tokenStore.setBaseUrl(null) }
        val app = appVm()
        env.show("connect") { composable("connect") { ConnectScreen() } }
        rule.await { app.phase.value == AppPhase.NEEDS_SERVER }
        connectWith("")
        rule.waitForText("Enter the server URL.")
        connectWith("127.0.0.1")
        rule.waitForText("The URL must start with http:// or https://.")
        connectWith("http://127.0.0.1:1")
        rule.waitForText("Cannot reach this server. Check the address and your connection.")
        connectWith(env.stub.url + "other")
        rule.waitForText("This address answers, but not as an ERP server.")
        connectWith(env.stub.url)
        rule.await { app.phase.value == AppPhase.NEEDS_LOGIN }
        assertEquals(env.stub.url.trimEnd('/'), runBlocking { env.tokenStore.baseUrlFlow.first() })
    }

    @Test fun signInThroughLoginRoute() {
        val app = appVm()
        env.show("login") { composable("login") { LoginRoute(app) } }
        rule.onNodeWithText("Email").performTextInput("admin@erp.local")
        rule.onNodeWithText("Password").performTextInput("wrong")
        rule.onNode(hasText("Sign in") and hasClickAction()).performScrollTo().performClick()
        rule.waitForText("Wrong email or password.")
        rule.onNodeWithText("Password").performTextReplacement("admin123")
        rule.onNode(hasText("Sign in") and hasClickAction()).performScrollTo().performClick()
        rule.await { app.phase.value == AppPhase.READY }
        assertEquals("Admin", app.user.value?.name)
    }

    @Test fun sessionActionsChangeWhatTheyShould() {
        val app = appVm()
        rule.await { app.phase.value == AppPhase.NEEDS_LOGIN }
        env.signIn()
        rule.await { app.phase.value == AppPhase.READY }

        app.setLanguage("ar")
        rule.await { app.language.value == "ar" }

        val sql = env.db.openHelper.writableDatabase
        sql.execSQL("INSERT INTO products (id, sku, name, json) VALUES (?, ?, ?, ?)", arrayOf<Any>(1, "S", "P", "{}"))
        sql.execSQL("INSERT INTO api_cache (`key`, json, savedAt) VALUES (?, ?, ?)", arrayOf<Any>("pos_customers", "[]", 0))
        fun rows(table: String) = sql.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }
        app.clearCache()
        rule.await { rows("products") == 0 && rows("api_cache") == 0 }

        app.logout()
        rule.await { app.phase.value == AppPhase.NEEDS_LOGIN }
        assertTrue(env.stub.tokens.isEmpty())

        env.signIn()
        app.changeServer()
        rule.await { app.phase.value == AppPhase.NEEDS_SERVER }
        assertEquals("", app.baseUrl.value)
        assertTrue(env.stub.tokens.isEmpty())
    }
}
