package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The dashboard's figures (`api/dashboard`). */
@Serializable
data class DashboardDto(
    @SerialName("sales_today") val salesToday: Double = 0.0,
    @SerialName("sales_this_month") val salesThisMonth: Double = 0.0,
    @SerialName("total_products") val totalProducts: Int = 0,
    @SerialName("stock_value") val stockValue: Double = 0.0,
    @SerialName("low_stock_count") val lowStockCount: Int = 0,
    @SerialName("unresolved_alerts") val unresolvedAlerts: Int = 0,
)
