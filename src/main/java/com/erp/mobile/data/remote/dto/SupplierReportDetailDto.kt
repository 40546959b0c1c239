package com.erp.mobile.data.remote.dto

import kotlinx.serialization.Serializable

/** A supplier's purchases of [from]..[to] in sum. */
@Serializable
data class SupplierReportDetailDto(val id: Long, val name: String = "", val from: String = "", val to: String = "", val totals: SupplierReportTotalsDto = SupplierReportTotalsDto())

/** How many purchases, what they cost and what was paid for them (amounts as text). */
@Serializable
data class SupplierReportTotalsDto(val purchases: Int = 0, val spent: String = "0", val paid: String = "0")
