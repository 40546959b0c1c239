package com.erp.mobile.data.remote.api

import com.erp.mobile.data.remote.dto.LoginRequest
import com.erp.mobile.data.remote.dto.LoginResponse
import com.erp.mobile.domain.model.User
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The ERP server's HTTP API. Paths are relative to the stored server URL. */
interface ErpApi {
    /** Answers {"app": "erp", ...} on this ERP server; read as raw text so any answer can be checked. */
    @GET("api/health") suspend fun health(): ResponseBody
    @POST("api/auth/login") suspend fun login(@Body body: LoginRequest): LoginResponse
    @GET("api/auth/me") suspend fun me(): User
    @POST("api/auth/logout") suspend fun logout()
}
