/* Stub ERP server (stand-in, see ErpStub.kt): commissions owed (customers' sales outside the periods paid by
 * commission expenses), employee performance per period and one employee's profile, from the sales each user made. */
package com.erp.stub

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneOffset

private fun Row.day() = str("created_at")!!.take(10)

/** [user]'s order count, revenue and profit (less the items at the products' cost price) over [sales]. */
@Suppress("UNCHECKED_CAST")
private fun ErpStub.figures(user: Row, sales: List<Row>): Row {
    val revenue = sales.sumOf { it.num("total_amount") }
    val cost = sales.sumOf { s -> (s["items"] as List<Row>?).orEmpty().sumOf { it.num("quantity") * find("products", it.long("product_id")).num("cost_price") } }
    return mutableMapOf("id" to user["id"], "name" to user["name"], "orders" to sales.size, "revenue" to revenue, "profit" to revenue - cost)
}

fun ErpStub.employeeRoutes() {
    route("GET", "api/commissions") {
        val paid = stub.table("expenses").filter { it.str("expense_type") == "commission" }
        stub.table("sales").filter { s ->
            s["customer_id"] != null && paid.none { it.long("customer_id") == s.long("customer_id") && s.day() in it.str("period_from")!!..it.str("period_to")!! }
        }.groupBy { it.long("customer_id") }.map { (c, sales) ->
            mapOf("customer_id" to c, "customer_name" to stub.find("customers", c)["name"], "period_from" to sales.minOf { it.day() },
                "period_to" to sales.maxOf { it.day() }, "eligible_revenue" to sales.sumOf { it.num("paid_amount") })
        }
    }
    route("GET", "api/employees/performance") {
        val today = LocalDate.now(ZoneOffset.UTC)
        val from = when (query["period"]) {
            "today" -> today; "week" -> today.with(DayOfWeek.MONDAY); "year" -> today.withDayOfYear(1); else -> today.withDayOfMonth(1)
        }.toString()
        stub.table("sales").filter { it["created_by"] != null && it.day() >= from }.groupBy { it.long("created_by") }
            .map { (u, sales) -> stub.figures(stub.find("users", u), sales) }.sortedByDescending { it.num("revenue") }
    }
    route("GET", "api/employees/{id}") {
        val sales = stub.table("sales").filter { it.longOrNull("created_by") == id() }
        stub.figures(stub.find("users", id()), sales) + ("recent_sales" to sales.takeLast(10).reversed())
    }
}
