package com.erp.mobile.data.remote.dto

import kotlinx.serialization.Serializable

/** A product or expense category as `api/categories` and `api/expense-categories` list them. */
@Serializable
data class CategoryDto(val id: Long, val name: String)

/** Body of a create or rename of a product or expense category. */
@Serializable
data class CategoryRequest(val name: String)
