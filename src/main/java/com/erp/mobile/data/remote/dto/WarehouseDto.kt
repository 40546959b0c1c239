/*
 * Holds kotlinx.serialization shapes for warehouse data: a full warehouse record whose snake_case
 * keys map to camelCase properties, and a smaller request body with only the editable text fields.
 */
package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys take the defaults, so a record with only id and name decodes as active, POS-enabled
 * and not the default retail warehouse.
 */
@Serializable
data class WarehouseDto(
    val id: Long,
    val name: String,
    val code: String? = null,
    @SerialName("is_active") val isActive: Boolean = true,
    @SerialName("is_default_retail") val isDefaultRetail: Boolean = false,
    @SerialName("is_pos_enabled") val isPosEnabled: Boolean = true,
    @SerialName("responsible_user_id") val responsibleUserId: Long? = null,
    val address: String? = null,
    val phone: String? = null,
    val notes: String? = null,
)

/**
 * Its nullable fields have no defaults, so callers must pass every field, even as null.
 */
@Serializable
data class UpdateWarehouseRequest(val name: String, val code: String?, val address: String?, val phone: String?, val notes: String?)
