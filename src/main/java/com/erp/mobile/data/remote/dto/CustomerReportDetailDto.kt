package com.erp.mobile.data.remote.dto

import com.erp.mobile.domain.model.Sale
import kotlinx.serialization.Serializable

/** A customer's totals, sales and receipts. */
@Serializable
data class CustomerReportDetailDto(val customer: PartyReportDto, val sales: List<Sale> = emptyList(), val receipts: List<ReceiptDetailDto> = emptyList())
