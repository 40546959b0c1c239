package com.erp.mobile.data.remote.dto

import kotlinx.serialization.Serializable

/** One page of a paged list answer: the rows are under "data". */
@Serializable
data class Page<T>(val data: List<T> = emptyList())
