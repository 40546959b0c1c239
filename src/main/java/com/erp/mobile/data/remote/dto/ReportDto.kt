package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Figures of all sales (`api/reports`): in sum and by pricing tier, the tax in their prices, the best sellers and the stock's value at cost. */
@Serializable
data class ReportDto(
    val total: KpiDto = KpiDto(),
    val tax: Double = 0.0,
    val tiers: Map<String, KpiDto> = emptyMap(),
    @SerialName("top_products") val topProducts: List<TopProductDto> = emptyList(),
    @SerialName("stock_valuation") val stockValuation: Double = 0.0,
)

@Serializable
data class TopProductDto(val name: String = "", val quantity: Double = 0.0, val revenue: Double = 0.0)

/** A customer's sales (or a supplier's purchases) in sum: how many, their total, what was paid, what is still due. */
@Serializable
data class PartyReportDto(val id: Long, val name: String = "", val count: Int = 0, val total: Double = 0.0, val paid: Double = 0.0, val due: Double = 0.0)
