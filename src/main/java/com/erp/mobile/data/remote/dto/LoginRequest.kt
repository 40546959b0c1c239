package com.erp.mobile.data.remote.dto

import com.erp.mobile.domain.model.User
import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(val email: String, val password: String)

/** The server's answer to a sign-in: the bearer token for later calls and the user it belongs to. */
@Serializable
data class LoginResponse(val token: String, val user: User)
