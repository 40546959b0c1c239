package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Body of a product create or update; no defaults, so every field is sent (a cleared one as null or "0"). */
@Serializable
data class ProductRequest(
    val name: String,
    val sku: String,
    val barcode: String?,
    @SerialName("cost_price") val costPrice: String,
    @SerialName("selling_price") val sellingPrice: String,
    @SerialName("retail_price") val retailPrice: String,
    @SerialName("wholesale_price") val wholesalePrice: String,
    @SerialName("tax_rate") val taxRate: String,
    @SerialName("low_stock_threshold") val lowStockThreshold: Int,
    @SerialName("category_id") val categoryId: Long?,
    @SerialName("unit_id") val unitId: Long?,
)
