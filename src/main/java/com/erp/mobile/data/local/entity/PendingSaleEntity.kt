/*
 * Row of the pending_sales table; an id of 0 lets Room assign the key, and createdAt defaults to
 * the construction time in epoch milliseconds.
 */
package com.erp.mobile.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pending_sales")
data class PendingSaleEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val payload: String,
    val summary: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
