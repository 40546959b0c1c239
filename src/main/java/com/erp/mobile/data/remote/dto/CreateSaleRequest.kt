/*
 * Body of a new sale: the customer, warehouse, pricing tier and billing date, its lines, and
 * optionally a first payment taken with it.
 */
package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * customerId may be null, and the pricing tier is sent both on the sale and on each line.
 */
@Serializable
data class CreateSaleRequest(
    @SerialName("customer_id") val customerId: Long? = null,
    @SerialName("warehouse_id") val warehouseId: Long,
    @SerialName("price_tier") val priceTier: String,
    val items: List<CreateSaleItem>,
    @SerialName("billed_on") val billedOn: String,
    @SerialName("initial_payment") val initialPayment: InitialPayment? = null,
)

/**
 * qty is sent under the key "quantity"; variantId is optional.
 */
@Serializable
data class CreateSaleItem(
    @SerialName("product_id") val productId: Long,
    @SerialName("variant_id") val variantId: Long? = null,
    @SerialName("quantity") val qty: Double,
    @SerialName("unit_price") val unitPrice: Double,
    @SerialName("price_tier") val priceTier: String,
)

/**
 * bankAccountId is optional beside the method.
 */
@Serializable
data class InitialPayment(
    val amount: Double,
    val method: String,
    @SerialName("bank_account_id") val bankAccountId: Long? = null,
)
