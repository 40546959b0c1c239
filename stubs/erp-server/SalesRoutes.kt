/* Stub ERP server (stand-in, see ErpStub.kt): sales list, detail, edit (keeping revisions, moving stock) and
 * payments; revisions of sales and purchases; lookup of a scanned code among purchases, customers and suppliers. */
package com.erp.stub

import java.time.Instant

/** Sets paid, balance due and payment status from the total and [paid]. */
fun Row.settle(paid: Double) {
    val total = num("total_amount")
    this["paid_amount"] = paid
    this["balance_due"] = total - paid
    this["payment_status"] = when { paid >= total -> "paid"; paid > 0 -> "partial"; else -> "unpaid" }
}

@Suppress("UNCHECKED_CAST")
fun ErpStub.salesRoutes() {
    route("GET", "api/sales") {
        val q = query["search"].orEmpty()
        val all = "view-all-sales" in (user["permissions"] as List<*>)
        mapOf("data" to stub.table("sales").filter { s ->
            (all || s.long("created_by") == user.long("id")) &&
                listOf("status", "payment_status").all { query[it] == null || s.str(it) == query[it] } &&
                listOf("order_number", "invoice_number", "customer_name").any { s.str(it)?.contains(q, true) == true }
        }.reversed())
    }
    route("GET", "api/sales/{id}") { stub.find("sales", id()) }
    route("PUT", "api/sales/{id}") {
        val sale = stub.find("sales", id())
        val wh = sale.long("warehouse_id")
        val old = sale["items"] as List<Row>
        val items = body["items"] as List<Row>
        if (items.isEmpty()) throw HttpError(422, "The sale has no items.", mapOf("items" to "The sale has no items."))
        // Stock moves by the difference between the new and the old quantity of each product.
        fun qty(rows: List<Row>, p: Long) = rows.filter { it.long("product_id") == p }.sumOf { it.num("quantity") }
        val delta = (old + items).map { it.long("product_id") }.distinct().associateWith { qty(items, it) - qty(old, it) }
        delta.filter { (p, d) -> stub.find("products", p)["track_stock"] != false && d > stub.stockOf(p, wh) }.keys.firstOrNull()?.let {
            val msg = "Insufficient stock for ${stub.find("products", it).str("name")}."
            throw HttpError(422, msg, mapOf("items" to msg))
        }
        delta.forEach { (p, d) -> stub.moveStock(p, wh, -d) }
        val revisions = (sale["revisions"] as List<Row>?).orEmpty()
        sale["revisions"] = revisions + mutableMapOf("id" to revisions.size + 1L, "created_at" to Instant.now().toString(),
            "revised_by" to user["name"], "total_amount" to sale["total_amount"], "items" to old)
        val total = items.sumOf { it.num("quantity") * it.num("unit_price") }
        sale.longOrNull("customer_id")?.let { stub.find("customers", it) }?.let { it["balance"] = it.num("balance") + total - sale.num("total_amount") }
        sale["items"] = items.map { it + mapOf("product_name" to stub.find("products", it.long("product_id"))["name"], "line_total" to it.num("quantity") * it.num("unit_price")) }
        sale["total_amount"] = total
        sale.settle(sale.num("paid_amount"))
        sale
    }
    route("POST", "api/sales/{id}/payments") {
        val sale = stub.find("sales", id())
        val amount = body.num("amount")
        if (amount <= 0 || amount > sale.num("balance_due") + 0.005) {
            val msg = "The amount must be more than 0 and at most the balance due."
            throw HttpError(422, msg, mapOf("amount" to msg))
        }
        val acc = stub.cashAccount(body.longOrNull("bank_account_id"))
        acc["balance"] = acc.num("balance") + amount
        sale.longOrNull("customer_id")?.let { stub.find("customers", it) }?.let { it["balance"] = it.num("balance") - amount }
        sale["payments"] = (sale["payments"] as List<*>) + mapOf("amount" to amount, "method" to body.str("method"),
            "cash_account_id" to acc["id"], "paid_at" to Instant.now().toString())
        sale.settle(sale.num("paid_amount") + amount)
        sale
    }
    for (t in listOf("sales", "purchases")) {
        route("GET", "api/$t/{id}/revisions") { (stub.find(t, id())["revisions"] as List<Row>?).orEmpty() }
        route("GET", "api/$t/{id}/revisions/{rev}") {
            (stub.find(t, id())["revisions"] as List<Row>?).orEmpty().firstOrNull { it.long("id") == id("rev") } ?: throw HttpError(404, "Not found.")
        }
    }
    route("GET", "api/scan/{code}") {
        val code = params.getValue("code")
        fun hit(table: String, vararg keys: String) = stub.table(table).firstOrNull { r -> keys.any { r.str(it) == code } }
        hit("purchases", "purchase_number", "invoice_number")?.let { mapOf("type" to "purchase", "id" to it["id"], "label" to it["purchase_number"]) }
            ?: hit("customers", "phone", "email")?.let { mapOf("type" to "customer", "id" to it["id"], "label" to it["name"]) }
            ?: hit("suppliers", "phone", "email")?.let { mapOf("type" to "supplier", "id" to it["id"], "label" to it["name"]) }
            ?: throw HttpError(404, "Nothing has the code $code.")
    }
}
