package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The accounting overview (`api/accounting/dashboard`). */
@Serializable
data class AccountingDashboardDto(
    val today: KpiDto = KpiDto(),
    @SerialName("this_month") val thisMonth: KpiDto = KpiDto(),
    @SerialName("expenses_this_month") val expensesThisMonth: Double = 0.0,
    @SerialName("cash_total") val cashTotal: Double = 0.0,
    @SerialName("receivables_total") val receivablesTotal: Double = 0.0,
)
