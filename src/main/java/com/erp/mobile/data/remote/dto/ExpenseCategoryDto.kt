package com.erp.mobile.data.remote.dto

import kotlinx.serialization.Serializable

/** An expense category as `api/expense-categories` lists it. */
@Serializable
data class ExpenseCategoryDto(val id: Long, val name: String)
