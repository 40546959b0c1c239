package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A purchase from a supplier: "ordered", then "received" into its warehouse; paid in parts. */
@Serializable
data class PurchaseDto(
    val id: Long,
    @SerialName("purchase_number") val purchaseNumber: String = "",
    @SerialName("supplier_id") val supplierId: Long = 0,
    @SerialName("supplier_name") val supplierName: String? = null,
    @SerialName("warehouse_id") val warehouseId: Long = 0,
    val status: String = "",
    val subtotal: String = "0",
    @SerialName("tax_amount") val taxAmount: String = "0",
    @SerialName("extra_cost") val extraCost: String = "0",
    @SerialName("total_amount") val totalAmount: Double = 0.0,
    @SerialName("paid_amount") val paidAmount: Double = 0.0,
    @SerialName("balance_due") val balanceDue: Double = 0.0,
    @SerialName("order_date") val orderDate: String? = null,
    val items: List<PurchaseItemDto> = emptyList(),
    val payments: List<SalePaymentDto> = emptyList(),
)

/** A line of a purchase; a request sends only the product, quantity and unit cost. */
@Serializable
data class PurchaseItemDto(
    @SerialName("product_id") val productId: Long,
    @SerialName("product_name") val productName: String = "",
    val quantity: Double,
    @SerialName("unit_cost") val unitCost: Double,
    @SerialName("line_total") val lineTotal: Double = 0.0,
)

/** A new purchase, or (without supplier and warehouse) an edit of one's lines. */
@Serializable
data class PurchaseRequest(
    @SerialName("supplier_id") val supplierId: Long? = null,
    @SerialName("warehouse_id") val warehouseId: Long? = null,
    val items: List<PurchaseItemDto>,
)
