/*
 * Kotlinx-serializable id and name pair that refers to a category.
 */
package com.erp.mobile.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CategoryRefDto(
    val id:   Long,
    val name: String
)
