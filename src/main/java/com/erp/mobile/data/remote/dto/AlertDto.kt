package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An alert the server computes from its data (low_stock, out_of_stock, unpaid_overdue), pointing at its product or sale. */
@Serializable
data class AlertDto(
    val type: String,
    val severity: String,
    val message: String,
    @SerialName("product_id") val productId: Long? = null,
    @SerialName("sale_id") val saleId: Long? = null,
)
