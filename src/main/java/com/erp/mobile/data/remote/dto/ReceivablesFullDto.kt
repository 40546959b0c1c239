package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What customers owe: the total, by age past the due date ("not_yet_due", "1_30" ... "90_plus") and by customer. */
@Serializable
data class ReceivablesFullDto(
    val total: Double = 0.0,
    @SerialName("unpaid_count") val unpaidCount: Int = 0,
    val aging: Map<String, Double> = emptyMap(),
    @SerialName("by_customer") val byCustomer: List<CustomerReceivableDto> = emptyList(),
)

@Serializable
data class CustomerReceivableDto(
    @SerialName("customer_id") val customerId: Long? = null,
    @SerialName("customer_name") val customerName: String? = null,
    val balance: Double = 0.0,
    val invoices: Int = 0,
)
