package com.erp.mobile.domain.model

import kotlinx.serialization.Serializable

/** The signed-in user as the server describes it; permissions are the server's permission names. */
@Serializable
data class User(
    val id: Long,
    val name: String,
    val email: String,
    val roles: List<String> = emptyList(),
    val permissions: List<String> = emptyList(),
) {
    fun can(permission: String): Boolean = permission in permissions

    /** Without this permission the server returns only the user's own sales. */
    val canSeeAllSales: Boolean get() = can("view-all-sales")
}
