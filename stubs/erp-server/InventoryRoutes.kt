/* Stub ERP server (stand-in, see ErpStub.kt): stock in and out of a warehouse, recorded as stock
 * movements, and alerts computed from the stored stock and sales. */
package com.erp.stub

import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDate

/** A sale still owed this many days after its order date is overdue. */
const val OVERDUE_DAYS = 30L

fun qty(x: Double) = BigDecimal.valueOf(x).stripTrailingZeros().toPlainString()

fun ErpStub.inventoryRoutes() {
    /** Moves the body's quantity of its product in its warehouse by [sign] and records the movement. */
    fun Call.move(sign: Int, fields: Map<String, Any?>): Row {
        val p = stub.find("products", body.long("product_id"))
        val wh = stub.find("warehouses", body.long("warehouse_id")).long("id")
        val q = body.num("quantity")
        if (q <= 0) throw HttpError(422, "The quantity must be greater than 0.", mapOf("quantity" to "The quantity must be greater than 0."))
        stub.moveStock(p.long("id"), wh, sign * q)
        return stub.insert("stock_movements", (mutableMapOf<String, Any?>("product_id" to p["id"], "warehouse_id" to wh,
            "quantity" to sign * q, "created_by" to user["id"], "created_at" to Instant.now().toString()) + fields).toMutableMap())
    }
    route("POST", "api/stock-in") { move(1, mapOf("type" to "in", "unit_cost" to body.num("unit_cost"), "notes" to body["notes"])) }
    route("POST", "api/stock-out") {
        val reason = body.str("reason")?.trim().orEmpty()
        if (reason.isEmpty()) throw HttpError(422, "The reason field is required.", mapOf("reason" to "The reason field is required."))
        val p = stub.find("products", body.long("product_id"))
        val have = stub.stockOf(p.long("id"), body.long("warehouse_id"))
        if (body.num("quantity") > have) {
            val msg = "Insufficient stock for ${p["name"]}: ${qty(have)} available."
            throw HttpError(422, msg, mapOf("quantity" to msg))
        }
        move(-1, mapOf("type" to (body.str("type") ?: "regular"), "reason" to reason))
    }
    route("GET", "api/alerts") { stub.alerts() }
}

/** Alerts computed from the stored data: stock at or under its threshold, unpaid sales past [OVERDUE_DAYS]. */
fun ErpStub.alerts(): List<Map<String, Any?>> {
    val stock = table("products").filter { it["track_stock"] != false }.mapNotNull { p ->
        val have = stockOf(p.long("id"), null)
        val (type, severity) = when {
            have <= 0 -> "out_of_stock" to "critical"
            have <= p.num("low_stock_threshold") -> "low_stock" to "warning"
            else -> return@mapNotNull null
        }
        mapOf("type" to type, "severity" to severity, "product_id" to p["id"],
            "message" to "${p["name"]}: ${qty(have)} on hand, threshold ${qty(p.num("low_stock_threshold"))}")
    }
    val due = LocalDate.now().minusDays(OVERDUE_DAYS).toString()
    return stock + table("sales").filter { it.num("balance_due") > 0 && it.str("order_date").orEmpty() < due }.map { s ->
        mapOf("type" to "unpaid_overdue", "severity" to "high", "sale_id" to s["id"],
            "message" to "${s["order_number"]} ${s["customer_name"] ?: ""}: ${"%.2f".format(s.num("balance_due"))} due since ${s["order_date"]}")
    }
}
