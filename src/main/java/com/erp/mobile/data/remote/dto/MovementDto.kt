/*
 * Models one movement record that kotlinx.serialization decodes from or encodes to JSON, mapping
 * snake_case keys to camelCase properties.
 */
package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without type, direction or date keys, which have no defaults; absent amount
 * becomes 0.0, and other absent keys become null.
 */
@Serializable
data class MovementDto(
    val type: String,
    val direction: String,
    val date: String,
    val amount: Double = 0.0,
    @SerialName("account_name") val accountName: String? = null,
    @SerialName("account_id") val accountId: Long? = null,
    val method: String? = null,
    val reference: String? = null,
    @SerialName("ref_number") val refNumber: String? = null,
    @SerialName("entity_type") val entityType: String? = null,
    @SerialName("source_id") val sourceId: Long? = null,
)
