package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What a customer owes (or a supplier is owed): the balance and the unpaid invoices, oldest first. */
@Serializable
data class OutstandingDto(val name: String = "", val balance: Double = 0.0, val invoices: List<OutstandingInvoiceDto> = emptyList())

@Serializable
data class OutstandingInvoiceDto(
    val id: Long,
    val number: String = "",
    val date: String? = null,
    @SerialName("balance_due") val balanceDue: Double = 0.0,
)

/** A payment of [amount] into (or out of) the cash account [cashAccountId], null: the default one. */
@Serializable
data class PayOutstandingRequest(val amount: Double, @SerialName("cash_account_id") val cashAccountId: Long?)
