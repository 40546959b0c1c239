/*
 * Serializable return result: number, total and refund amounts, each defaulted when absent.
 */
package com.erp.mobile.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReturnResponse(
    val return_number: String = "",
    val total_amount: Double = 0.0,
    val refund_amount: Double = 0.0,
)
