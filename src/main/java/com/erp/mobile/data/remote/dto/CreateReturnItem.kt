/*
 * Serializable return line item whose snake_case property names are used directly as serialized
 * keys.
 */
package com.erp.mobile.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateReturnItem(
    val product_id: Long,
    val variant_id: Long? = null,
    val quantity:   Double,
    val unit_price: Double
)
