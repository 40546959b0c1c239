package com.erp.mobile.data.remote.api

import com.erp.mobile.data.remote.dto.LoginRequest
import com.erp.mobile.data.remote.dto.LoginResponse
import com.erp.mobile.data.remote.dto.WhatsAppSettingsDto
import com.erp.mobile.data.remote.dto.WhatsAppTestRequest
import com.erp.mobile.domain.model.User
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/** The ERP server's HTTP API. Paths are relative to the stored server URL. */
interface ErpApi {
    /** Answers {"app": "erp", ...} on this ERP server; read as raw text so any answer can be checked. */
    @GET("api/health") suspend fun health(): ResponseBody
    @POST("api/auth/login") suspend fun login(@Body body: LoginRequest): LoginResponse
    @GET("api/auth/me") suspend fun me(): User
    @POST("api/auth/logout") suspend fun logout()

    @GET("api/settings/whatsapp") suspend fun whatsappSettings(): WhatsAppSettingsDto
    @PUT("api/settings/whatsapp") suspend fun saveWhatsappSettings(@Body body: WhatsAppSettingsDto): WhatsAppSettingsDto
    @POST("api/settings/whatsapp/test") suspend fun sendWhatsappTest(@Body body: WhatsAppTestRequest)
}
