/*
 * Tests the data layer alone, without any screen: the token store, API provider and auth
 * repository are built by hand and pointed at a freshly started stub server. Sign-in stores a
 * token that the stub maps to a user, and later calls carry it until logout clears it both locally
 * and on the stub. The other tests check a rejected password and how the provider treats a stored
 * base URL with or without a trailing slash, and with none at all.
 */
package com.erp.mobile.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.erp.mobile.data.local.TokenStore
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.repository.AuthRepository
import com.erp.mobile.di.NetworkModule
import com.erp.mobile.util.humanErrorMessage
import com.erp.stub.ErpStub
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    /** The data layer alone, built as the app's Hilt graph builds it, against the stub server. */
    private val env = object {
        // Started first, because its URL becomes the stored base URL in init.
        val stub = ErpStub().also { it.start() }
        val ctx: Context = ApplicationProvider.getApplicationContext()
        val tokenStore = TokenStore(ctx)
        val api = ApiProvider(ctx, tokenStore, NetworkModule.provideJson())
        val auth = AuthRepository(api, tokenStore, NetworkModule.provideJson())
        // Runs before any test body, so every call finds a server URL; the last test clears it on
        // purpose.
        init { runBlocking { tokenStore.setBaseUrl(stub.url) } }
        fun signIn() = runBlocking { auth.login("admin@erp.local", "admin123").getOrThrow() }
    }

    @After fun tearDown() { env.stub.stop() }

    @Test fun signInStoresTheTokenThatLaterCallsCarry() = runBlocking {
        val user = env.signIn()
        assertEquals("admin@erp.local", user.email)
        // The stub maps each token it issued to a user id; the admin is user 1.
        val token = env.tokenStore.tokenFlow.first()!!
        assertEquals(1L, env.stub.tokens[token])
        // currentUser emits the user that login returned, and refreshUser fetches the same user
        // again with the stored token.
        assertEquals(user, env.auth.currentUser.first())
        assertEquals("Admin", env.auth.refreshUser().getOrThrow().name)

        env.auth.logout()
        // Logout removes the local token and revokes it on the stub, so the refresh below sends no
        // valid token and gets a 401.
        assertNull(env.tokenStore.tokenFlow.first())
        assertTrue(env.stub.tokens.isEmpty())
        val e = env.auth.refreshUser().exceptionOrNull() as HttpException
        assertEquals(401, e.code())
    }

    @Test fun wrongPasswordFailsWithTheServersMessage() = runBlocking {
        val e = env.auth.login("admin@erp.local", "nope").exceptionOrNull()
        assertEquals(422, (e as HttpException).code())
        // humanErrorMessage returns the server's own message for this 422, and a failed login
        // stores no token.
        assertEquals("These credentials do not match our records.", e.humanErrorMessage())
        assertNull(env.tokenStore.tokenFlow.first())
    }

    @Test fun apiNeedsAStoredServerUrlAndAddsTheMissingSlash() = runBlocking {
        val url = env.stub.url
        // Stored without its trailing slash; sign-in still succeeds, so the provider adds the
        // slash back.
        env.tokenStore.setBaseUrl(url.trimEnd('/'))
        env.signIn()
        env.tokenStore.setBaseUrl(null)
        // With no URL stored, building the API throws this message instead of making any request.
        val e = runCatching { env.api.api() }.exceptionOrNull()
        assertEquals("Base URL not set. Connect to a server first.", e?.message)
    }
}
