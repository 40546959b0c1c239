/*
 * Serializable request payload for creating a return, with a warehouse, refund settings, restock
 * choice and line items.
 */
package com.erp.mobile.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Only warehouse_id is required; omitted fields default to refund mode "refund", restocking on and
 * no items.
 */
@Serializable
data class CreateReturnRequest(
    val warehouse_id: Long,
    val customer_id: Long? = null,
    val refund_mode: String = "refund",
    val cash_account_id: Long? = null,
    val refund_method: String? = null,
    val restock: Boolean = true,
    val reason: String? = null,
    val items: List<CreateReturnItem> = emptyList()
)
