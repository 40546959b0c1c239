package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A customer's commission history and the revenue a new period [from, to] would pay commission on. */
@Serializable
data class PeriodInfoDto(
    @SerialName("last_paid_period_from") val lastPaidPeriodFrom: String? = null,
    @SerialName("last_paid_period_to") val lastPaidPeriodTo: String? = null,
    @SerialName("last_paid_at") val lastPaidAt: String? = null,
    @SerialName("last_paid_amount") val lastPaidAmount: String? = null,
    @SerialName("last_paid_rate") val lastPaidRate: String? = null,
    @SerialName("last_order_date") val lastOrderDate: String? = null,
    @SerialName("blocked_periods") val blockedPeriods: List<BlockedPeriodDto> = emptyList(),
    @SerialName("eligible_revenue") val eligibleRevenue: String? = null,
)

/** A period a commission was already paid for. */
@Serializable
data class BlockedPeriodDto(
    @SerialName("period_from") val periodFrom: String,
    @SerialName("period_to") val periodTo: String,
)
