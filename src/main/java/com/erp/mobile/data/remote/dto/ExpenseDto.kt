/*
 * An expense as listed, the month and year totals, and the body that records a new expense, which
 * may be a commission tied to a customer and period.
 */
package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * amount arrives as text and defaults to "0", so it must be parsed before any sum; expenseType
 * defaults to "general" and the other fields may be null.
 */
@Serializable
data class ExpenseDto(
    val id: Long,
    @SerialName("expense_type") val expenseType: String = "general",
    val description: String? = null,
    val amount: String = "0",
    @SerialName("expense_date") val expenseDate: String? = null,
    @SerialName("account_name") val accountName: String? = null,
    @SerialName("category_name") val categoryName: String? = null,
)

/**
 * Both totals are text that defaults to "0" when missing, unlike the Double amounts in the other
 * answers.
 */
@Serializable
data class ExpenseSummaryDto(
    @SerialName("total_this_month") val totalThisMonth: String = "0",
    @SerialName("total_this_year") val totalThisYear: String = "0",
)

/** A new expense; a commission names the customer, the period it pays for and the rate used. */
@Serializable
data class CreateExpenseRequest(
    @SerialName("expense_type") val expenseType: String,
    val amount: Double,
    val description: String? = null,
    @SerialName("expense_category_id") val expenseCategoryId: Long? = null,
    @SerialName("cash_account_id") val cashAccountId: Long? = null,
    @SerialName("customer_id") val customerId: Long? = null,
    @SerialName("period_from") val periodFrom: String? = null,
    @SerialName("period_to") val periodTo: String? = null,
    @SerialName("commission_rate") val commissionRate: String? = null,
)
