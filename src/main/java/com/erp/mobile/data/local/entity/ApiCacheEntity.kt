package com.erp.mobile.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One cached API answer, stored as JSON under its key; savedAt is epoch milliseconds. */
@Entity(tableName = "api_cache")
data class ApiCacheEntity(
    @PrimaryKey val key: String,
    val json: String,
    val savedAt: Long = System.currentTimeMillis()
)
