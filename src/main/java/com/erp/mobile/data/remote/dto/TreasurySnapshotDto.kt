/*
 * Carries a treasury summary decoded with kotlinx.serialization: a total, amounts per type,
 * account summaries and recent movements.
 */
package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an absent JSON key decodes to zero or an empty collection.
 */
@Serializable
data class TreasurySnapshotDto(
    val total: Double = 0.0,
    @SerialName("by_type") val byType: Map<String, Double> = emptyMap(),
    val accounts: List<CashAccountSummaryDto> = emptyList(),
    @SerialName("recent_movements") val recentMovements: List<MovementDto> = emptyList()
)
