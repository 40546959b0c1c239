package com.erp.mobile.data.remote.dto

import kotlinx.serialization.Serializable

/** A supplier; its form is a customer's ([CreateCustomerRequest]). */
@Serializable
data class SupplierDto(
    val id: Long,
    val name: String = "",
    val phone: String? = null,
    val email: String? = null,
    val address: String? = null,
    /** What is owed to the supplier. */
    val balance: Double = 0.0,
)
