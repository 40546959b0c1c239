package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A unit of measure as `api/units` lists it. */
@Serializable
data class UnitDto(
    val id: Long,
    val name: String,
    @SerialName("short_name") val shortName: String? = null,
)

@Serializable
data class UnitRequest(
    val name: String,
    @SerialName("short_name") val shortName: String?,
)
