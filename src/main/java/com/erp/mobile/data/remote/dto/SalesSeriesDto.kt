package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kpi, from and to are required; missing collections decode empty, granularity "day".
 */
@Serializable
data class SalesSeriesDto(
    val kpi: KpiDto,
    val series: List<SeriesPointDto> = emptyList(),
    @SerialName("payments_by_method") val paymentsByMethod: Map<String, Double> = emptyMap(),
    val from: String,
    val to: String,
    val granularity: String = "day",
)

/** A period's sales: revenue, their cost of goods, profit (revenue less cost), margin in percent, orders. */
@Serializable
data class KpiDto(
    val revenue: Double = 0.0,
    @SerialName("cost_of_goods") val costOfGoods: Double = 0.0,
    val profit: Double = 0.0,
    val margin: Double = 0.0,
    val orders: Int = 0,
)

/** One bucket of the series; [period] is a day, ISO week ("2026-W05"), month or year. */
@Serializable
data class SeriesPointDto(val period: String, val revenue: Double = 0.0, val profit: Double = 0.0, val orders: Int = 0)
