package com.erp.mobile.data.remote.dto

import com.erp.mobile.domain.model.Sale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A user's sales figures: for a period in the ranking, lifetime (with recent sales) in the profile. */
@Serializable
data class EmployeeDto(
    val id: Long,
    val name: String,
    val orders: Int = 0,
    val revenue: Double = 0.0,
    val profit: Double = 0.0,
    @SerialName("recent_sales") val recentSales: List<Sale> = emptyList(),
)
