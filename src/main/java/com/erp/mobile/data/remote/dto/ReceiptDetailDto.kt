/*
 * A receipt with the party's balance before and after it and the invoices it settled, plus the
 * answer to a WhatsApp send.
 */
package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A receipt of money paid by a customer (or to a supplier) and the invoices it settled. */
@Serializable
data class ReceiptDetailDto(
    val id: Long,
    @SerialName("receipt_number") val receiptNumber: String = "",
    @SerialName("party_name") val partyName: String = "",
    val amount: Double = 0.0,
    @SerialName("account_name") val accountName: String? = null,
    @SerialName("paid_at") val paidAt: String? = null,
    @SerialName("balance_before") val balanceBefore: Double = 0.0,
    @SerialName("balance_after") val balanceAfter: Double = 0.0,
    val allocations: List<ReceiptAllocationDto> = emptyList(),
)

/**
 * One invoice the receipt settled: its number and the part of the amount put on it.
 */
@Serializable
data class ReceiptAllocationDto(val number: String = "", val amount: Double = 0.0)

/**
 * ok is false and message is null when the answer leaves them out.
 */
@Serializable
data class WhatsAppSendResult(val ok: Boolean = false, val message: String? = null)
