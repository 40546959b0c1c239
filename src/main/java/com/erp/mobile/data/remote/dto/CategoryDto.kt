package com.erp.mobile.data.remote.dto

import kotlinx.serialization.Serializable

/** A product category as `api/categories` lists it. */
@Serializable
data class CategoryDto(val id: Long, val name: String)

/** Body of a create or rename of a product or expense category. */
@Serializable
data class CategoryRequest(val name: String)
