/*
 * A product variant with its codes, its prices as text and its stock, and the rule that picks its
 * price for a pricing tier.
 */
package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * sellingPrice and the tier prices default to "0", while costPrice and totalStock may be null.
 */
@Serializable
data class ProductVariantDto(
    val id: Long,
    val name: String,
    val sku: String = "",
    val barcode: String? = null,
    @SerialName("qr_code") val qrCode: String? = null,
    @SerialName("cost_price") val costPrice: String? = null,
    @SerialName("selling_price") val sellingPrice: String = "0",
    @SerialName("retail_price") val retailPrice: String = "0",
    @SerialName("wholesale_price") val wholesalePrice: String = "0",
    @SerialName("total_stock") val totalStock: Double? = null,
) {
    /** As [ProductDto.priceFor]: the tier's list price, else the selling price. */
    fun priceFor(tier: String): Double {
        // Any tier other than "wholesale" reads the retail price; text that does not parse counts
        // as 0.0.
        val list = (if (tier == "wholesale") wholesalePrice else retailPrice).toDoubleOrNull() ?: 0.0
        // A tier price of zero or less falls back to sellingPrice: wholesale "0" with selling
        // "12.50" gives 12.5.
        return if (list > 0) list else sellingPrice.toDoubleOrNull() ?: 0.0
    }
}
