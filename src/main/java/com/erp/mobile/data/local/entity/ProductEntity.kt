package com.erp.mobile.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A product kept on the device, found by SKU or barcode; json is the product as the API sent it. */
@Entity(tableName = "products")
data class ProductEntity(
    @PrimaryKey val id: Long,
    val sku: String,
    val barcode: String? = null,
    val name: String,
    val json: String
)
