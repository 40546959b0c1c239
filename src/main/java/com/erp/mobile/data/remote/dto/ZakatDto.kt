package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Zakat figures: the due is the rate on all cash once it reaches the nisab. */
@Serializable
data class ZakatDto(
    val enabled: Boolean = false,
    @SerialName("nisab_amount") val nisabAmount: Double = 0.0,
    @SerialName("rate_percent") val ratePercent: Double = 0.0,
    @SerialName("total_cash_now") val totalCashNow: Double = 0.0,
    @SerialName("above_nisab") val aboveNisab: Boolean = false,
    @SerialName("estimated_due") val estimatedDue: Double = 0.0,
)
