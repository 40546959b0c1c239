package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A cash, bank or mobile-wallet account money is paid into or out of. */
@Serializable
data class CashAccountSummaryDto(
    val id: Long,
    val name: String = "",
    val type: String = "cash",
    @SerialName("is_active") val isActive: Boolean = true,
    val balance: Double = 0.0,
    @SerialName("is_default") val isDefault: Boolean = false,
)

/** Adds or changes a cash account; the opening balance counts only when adding. */
@Serializable
data class CashAccountRequest(
    val name: String,
    val type: String,
    @SerialName("opening_balance") val openingBalance: Double? = null,
    @SerialName("is_default") val isDefault: Boolean = false,
)
