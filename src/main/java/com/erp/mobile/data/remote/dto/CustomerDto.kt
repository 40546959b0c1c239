/*
 * A customer as the server sends it, and the smaller body used to add one.
 */
package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * name defaults to empty and the name parts, company and contact fields may be null, while
 * discountPct, isActive and balance fall back to 0, true and 0 when missing.
 */
@Serializable
data class CustomerDto(
    val id: Long,
    val name: String = "",
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    @SerialName("company_name") val companyName: String? = null,
    @SerialName("discount_pct") val discountPct: Double = 0.0,
    @SerialName("is_active") val isActive: Boolean = true,
    val phone: String? = null,
    val email: String? = null,
    val address: String? = null,
    /** What the customer owes. */
    val balance: Double = 0.0,
)

/**
 * Carries only the name and optional contact fields; SupplierDto's comment names it as the
 * supplier form too.
 */
@Serializable
data class CreateCustomerRequest(val name: String, val phone: String? = null, val email: String? = null, val address: String? = null)
