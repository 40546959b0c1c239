package com.erp.mobile.data.remote.interceptor

import com.erp.mobile.data.local.TokenStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the stored token as a Bearer token; requests go out without one when none is stored. */
class AuthInterceptor(private val tokenStore: TokenStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = runBlocking { tokenStore.tokenFlow.first() }
        val request = chain.request().newBuilder().header("Accept", "application/json")
        if (token != null) request.header("Authorization", "Bearer $token")
        return chain.proceed(request.build())
    }
}
