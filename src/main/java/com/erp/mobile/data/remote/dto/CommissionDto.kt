package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A customer's revenue of [periodFrom]..[periodTo] that no paid commission covers yet. */
@Serializable
data class CommissionDto(
    @SerialName("customer_id") val customerId: Long,
    @SerialName("customer_name") val customerName: String,
    @SerialName("period_from") val periodFrom: String,
    @SerialName("period_to") val periodTo: String,
    @SerialName("eligible_revenue") val eligibleRevenue: Double,
)
