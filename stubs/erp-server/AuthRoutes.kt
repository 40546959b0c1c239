/* Stub ERP server (stand-in, see ErpStub.kt): server probe, sign-in, current user, sign-out. */
package com.erp.stub

import java.util.UUID

/** A user as the API shows it: without the password. */
fun userView(u: Row): Map<String, Any?> = u - "password"

fun ErpStub.authRoutes() {
    route("GET", "api/health", open = true) { mapOf("app" to "erp", "status" to "ok") }
    route("POST", "api/auth/login", open = true) {
        val user = stub.table("users").firstOrNull { it.str("email").equals(body.str("email"), ignoreCase = true) }
        if (user == null || user.str("password") != body.str("password")) {
            throw HttpError(422, "These credentials do not match our records.", mapOf("email" to "These credentials do not match our records."))
        }
        val token = UUID.randomUUID().toString()
        stub.tokens[token] = user.long("id")
        mapOf("token" to token, "user" to userView(user))
    }
    route("GET", "api/auth/me") { userView(user) }
    route("POST", "api/auth/logout") {
        stub.tokens.remove(token)
        Unit
    }
}
