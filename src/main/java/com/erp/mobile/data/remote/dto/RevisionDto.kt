package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A sale or purchase as it stood before one edit: who edited it, when, and its lines and total then. */
@Serializable
data class RevisionDto(
    val id: Long,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("revised_by") val revisedBy: String? = null,
    @SerialName("total_amount") val totalAmount: Double = 0.0,
    val items: List<SaleItemDto> = emptyList(),
)
