package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A line of a sale (or of a revision's snapshot). */
@Serializable
data class SaleItemDto(
    @SerialName("product_id") val productId: Long = 0,
    @SerialName("product_name") val productName: String = "",
    val quantity: Double = 0.0,
    @SerialName("unit_price") val unitPrice: Double = 0.0,
    @SerialName("line_total") val lineTotal: Double = 0.0,
)

@Serializable
data class SalePaymentDto(val amount: Double = 0.0, val method: String? = null, @SerialName("paid_at") val paidAt: String? = null)

/** An edit of a sale: its new lines. */
@Serializable
data class UpdateSaleRequest(val items: List<CreateSaleItem>)
