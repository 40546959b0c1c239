package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Maps to snake_case JSON keys; notes is optional and defaults to null.
 */
@Serializable
data class StockInRequest(
    @SerialName("product_id") val productId: Long,
    @SerialName("warehouse_id") val warehouseId: Long,
    val quantity: Double,
    @SerialName("unit_cost") val unitCost: Double,
    val notes: String? = null
)

/** Takes stock out of a warehouse: [type] is "regular" or "damaged"; the server requires a [reason]. */
@Serializable
data class StockOutRequest(
    @SerialName("product_id") val productId: Long,
    @SerialName("warehouse_id") val warehouseId: Long,
    val quantity: Double,
    val type: String,
    val reason: String,
)
