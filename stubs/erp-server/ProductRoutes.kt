/* Stub ERP server (stand-in, see ErpStub.kt): product detail, create and update; the dashboard's figures. */
package com.erp.stub

import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Locale

private fun invalid(field: String, msg: String) = HttpError(422, msg, mapOf(field to msg))

/** The stored fields of a product create or update; name and a unique SKU are required, prices kept as "0.00" text. */
private fun Call.productValues(self: Long?): Row {
    val name = body.str("name")?.trim().orEmpty()
    val sku = body.str("sku")?.trim().orEmpty()
    if (name.isEmpty()) throw invalid("name", "The name field is required.")
    if (sku.isEmpty()) throw invalid("sku", "The sku field is required.")
    if (stub.table("products").any { it.str("sku") == sku && it.long("id") != self }) throw invalid("sku", "The sku has already been taken.")
    val row: Row = mutableMapOf("name" to name, "sku" to sku, "barcode" to body["barcode"], "low_stock_threshold" to body.long("low_stock_threshold"),
        "category_id" to body["category_id"], "unit_id" to body["unit_id"])
    for (f in listOf("cost_price", "selling_price", "retail_price", "wholesale_price", "tax_rate")) row[f] = String.format(Locale.US, "%.2f", body.num(f))
    return row
}

fun ErpStub.productRoutes() {
    route("GET", "api/products/{id}") {
        val p = stub.find("products", id())
        stub.productView(p, null).apply {
            this["stocks"] = stub.table("warehouses").map { w -> mapOf("warehouse_name" to w["name"], "quantity" to stub.stockOf(p.long("id"), w.long("id"))) }
        }
    }
    route("POST", "api/products") {
        stub.productView(stub.insert("products", productValues(null).apply { this["is_active"] = true; this["track_stock"] = true }), null)
    }
    route("PUT", "api/products/{id}") {
        val p = stub.find("products", id())
        p.putAll(productValues(p.long("id")))
        stub.productView(p, null)
    }
    route("GET", "api/dashboard") {
        val today = LocalDate.now(ZoneOffset.UTC).toString()
        fun sold(prefix: String) = stub.table("sales").filter { it.str("created_at").orEmpty().startsWith(prefix) }.sumOf { it.num("total_amount") }
        val products = stub.table("products")
        mapOf(
            "sales_today" to sold(today),
            "sales_this_month" to sold(today.take(7)),
            "total_products" to products.size,
            "stock_value" to products.sumOf { stub.stockOf(it.long("id"), null) * it.num("cost_price") },
            "low_stock_count" to products.count { it["track_stock"] != false && stub.stockOf(it.long("id"), null) <= it.num("low_stock_threshold") },
            "unresolved_alerts" to stub.alerts().size,
        )
    }
}
