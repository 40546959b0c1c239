package com.erp.mobile.data.repository

import com.erp.mobile.data.local.TokenStore
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.LoginRequest
import com.erp.mobile.domain.model.User
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

@Singleton
class AuthRepository @Inject constructor(
    private val api: ApiProvider,
    private val tokenStore: TokenStore,
    private val json: Json,
) {
    /** The stored user; null when signed out. */
    val currentUser: Flow<User?> = tokenStore.userJsonFlow.map { stored ->
        stored?.let { runCatching { json.decodeFromString(User.serializer(), it) }.getOrNull() }
    }

    /** Signs in and stores the token with its user. */
    suspend fun login(email: String, password: String): Result<User> = runCatching {
        val res = api.api().login(LoginRequest(email.trim(), password))
        tokenStore.setSession(res.token, json.encodeToString(User.serializer(), res.user))
        res.user
    }

    /** Asks the server for the signed-in user again (roles and permissions may have changed) and stores it. */
    suspend fun refreshUser(): Result<User> = runCatching {
        val user = api.api().me()
        tokenStore.setSession(api.token(), json.encodeToString(User.serializer(), user))
        user
    }

    /** Ends the session on the server when it can be reached; the stored session is dropped either way. */
    suspend fun logout() {
        runCatching { api.api().logout() }
        tokenStore.setSession(null, null)
    }
}
