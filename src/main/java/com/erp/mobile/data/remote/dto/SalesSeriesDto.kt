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
