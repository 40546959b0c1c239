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
)
