/*
 * Data shapes for stock transfers as the server's JSON carries them: a transfer read back with its
 * two warehouses and its item lines, and the request body that creates a transfer.
 */
package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Stock moved from one warehouse to another. */
@Serializable
data class TransferDto(
    val id: Long,
    @SerialName("from_warehouse") val fromWarehouse: WarehouseDto? = null,
    @SerialName("to_warehouse") val toWarehouse: WarehouseDto? = null,
    val notes: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    val items: List<TransferItemDto> = emptyList(),
)

/**
 * One line of a transfer, used both in a transfer read back and in the create request; its product
 * name may be null.
 */
@Serializable
data class TransferItemDto(
    @SerialName("product_id") val productId: Long,
    val quantity: Double,
    @SerialName("product_name") val productName: String? = null,
)

/**
 * Body that creates a transfer, naming both warehouses by id only.
 */
@Serializable
data class CreateTransferRequest(
    @SerialName("from_warehouse_id") val fromWarehouseId: Long,
    @SerialName("to_warehouse_id") val toWarehouseId: Long,
    val items: List<TransferItemDto>,
    val notes: String? = null,
)
