package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Product DTO used by the POS catalogue. */
@Serializable
data class ProductDto(
    val id: Long,
    val sku: String,
    val name: String,
    val description: String? = null,
    val barcode: String? = null,
    @SerialName("qr_code") val qrCode: String? = null,
    @SerialName("has_barcode") val hasBarcode: Boolean = false,
    @SerialName("has_qr_code") val hasQrCode: Boolean = false,
    @SerialName("cost_price") val costPrice: String = "0",
    @SerialName("landed_cost") val landedCost: String = "0",
    @SerialName("selling_price") val sellingPrice: String = "0",
    // Dual-price list prices. When > 0 these override `selling_price` —
    // the POS uses the tier-resolved value.
    @SerialName("retail_price") val retailPrice: String = "0",
    @SerialName("wholesale_price") val wholesalePrice: String = "0",
    @SerialName("tax_rate") val taxRate: String = "0",
    @SerialName("low_stock_threshold") val lowStockThreshold: Int = 0,
    @SerialName("reorder_level") val reorderLevel: Int = 0,
    @SerialName("is_active") val isActive: Boolean = true,
    @SerialName("track_stock") val trackStock: Boolean = true,
    val image: String? = null,
    @SerialName("total_stock") val totalStock: Double? = null,
    val variants: List<ProductVariantDto>? = null,
    @SerialName("matched_variant_id") val matchedVariantId: Long? = null,
    val category: CategoryRefDto? = null,
    @SerialName("unit_id") val unitId: Long? = null,
    /** Quantity per warehouse; only the product detail answer holds it. */
    val stocks: List<WarehouseStockDto>? = null,
    val sellable: Boolean = true,
    @SerialName("total_available") val totalAvailable: Double? = null,
    @SerialName("is_newer_catalog_item") val isNewerCatalogItem: Boolean = false,
) {
    /**
     * An empty variant list counts the same as null.
     */
    val hasVariants: Boolean get() = !variants.isNullOrEmpty()

    /** Resolve the base list price for a customer [tier] — `wholesale` uses
     *  `wholesale_price`, anything else `retail_price`; either falls back to
     *  `selling_price` when unset. */
    fun priceFor(tier: String): Double {
        // Prices arrive as strings, so a blank or non-numeric value parses to 0.0 and then falls
        // back to selling_price like an unset one.
        val retail = retailPrice.toDoubleOrNull() ?: 0.0
        val wholesale = wholesalePrice.toDoubleOrNull() ?: 0.0
        val selling = sellingPrice.toDoubleOrNull() ?: 0.0
        // The match is exact and case-sensitive: "Wholesale" or any other tier gets the retail
        // branch.
        return if (tier == "wholesale") {
            // Zero or negative prices count as unset, e.g. wholesale "0" with selling "12.50"
            // gives 12.5.
            if (wholesale > 0) wholesale else selling
        } else {
            if (retail > 0) retail else selling
        }
    }
}

@Serializable
data class WarehouseStockDto(@SerialName("warehouse_name") val warehouseName: String, val quantity: Double)
