package com.erp.mobile.domain.model

import com.erp.mobile.data.remote.dto.SaleItemDto
import com.erp.mobile.data.remote.dto.SalePaymentDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A sale: a row of the sales list; its detail adds the items and payments. */
@Serializable
data class Sale(
    val id: Long,
    @SerialName("order_number") val orderNumber: String,
    @SerialName("invoice_number") val invoiceNumber: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("order_date") val orderDate: String? = null,
    @SerialName("payment_status") val paymentStatus: String? = null,
    @SerialName("pricing_tier") val pricingTier: String? = null,
    @SerialName("customer_name") val customerName: String? = null,
    @SerialName("total_amount") val totalAmount: Double = 0.0,
    @SerialName("paid_amount") val paidAmount: Double = 0.0,
    @SerialName("balance_due") val balanceDue: Double = 0.0,
    val items: List<SaleItemDto> = emptyList(),
    val payments: List<SalePaymentDto> = emptyList(),
)
