/* Stub ERP server (stand-in, see ErpStub.kt): point of sale — warehouses, cash accounts,
 * products with their stock, code lookup, sales and blind returns. */
package com.erp.stub

import java.time.Instant

/** Quantity of a product in a warehouse (in all of them when [warehouse] is null). */
fun ErpStub.stockOf(product: Long, warehouse: Long?): Double = table("stock")
    .filter { it.long("product_id") == product && (warehouse == null || it.long("warehouse_id") == warehouse) }
    .sumOf { it.num("quantity") }

fun ErpStub.moveStock(product: Long, warehouse: Long, delta: Double) {
    val row = table("stock").firstOrNull { it.long("product_id") == product && it.long("warehouse_id") == warehouse }
        ?: mutableMapOf<String, Any?>("product_id" to product, "warehouse_id" to warehouse, "quantity" to 0).also { table("stock") += it }
    row["quantity"] = row.num("quantity") + delta
}

fun ErpStub.productView(p: Row, warehouse: Long?): Row {
    val stock = stockOf(p.long("id"), warehouse)
    val category = table("categories").firstOrNull { it.long("id") == p.longOrNull("category_id") }
    return (p + mapOf("total_stock" to stock, "total_available" to stock, "category" to category)).toMutableMap()
}

/** The account money moves through: the one named, else the default cash account. */
fun ErpStub.cashAccount(id: Long?): Row = id?.let { find("cash_accounts", it) } ?: table("cash_accounts").first { it.flag("is_default") }

@Suppress("UNCHECKED_CAST")
fun ErpStub.posRoutes() {
    route("GET", "api/warehouses") { stub.table("warehouses") }
    route("GET", "api/accounting/accounts") { stub.table("cash_accounts") }
    route("GET", "api/products") {
        val q = query["search"].orEmpty()
        val rows = stub.table("products").filter { p -> listOf("name", "sku", "barcode").any { p.str(it)?.contains(q, true) == true } }
        mapOf("data" to rows.take(query["per_page"]?.toInt() ?: 15).map { stub.productView(it, query["warehouse_id"]?.toLong()) })
    }
    route("GET", "api/products/lookup/{code}") {
        val code = params.getValue("code")
        val p = stub.table("products").firstOrNull { it.str("sku") == code || it.str("barcode") == code }
            ?: throw HttpError(404, "No product has the code $code.")
        stub.productView(p, query["warehouse_id"]?.toLong())
    }
    route("POST", "api/sales") {
        val wh = body.long("warehouse_id")
        val items = body["items"] as List<Row>
        if (items.isEmpty()) throw HttpError(422, "The sale has no items.", mapOf("items" to "The sale has no items."))
        for (i in items) {
            val p = stub.find("products", i.long("product_id"))
            val have = stub.stockOf(p.long("id"), wh)
            if (p["track_stock"] != false && i.num("quantity") > have) {
                val msg = "Insufficient stock for ${p.str("name")}: ${have.toLong()} available."
                throw HttpError(422, msg, mapOf("items" to msg))
            }
        }
        val customer = body.longOrNull("customer_id")?.let { stub.find("customers", it) }
        val total = items.sumOf { it.num("quantity") * it.num("unit_price") }
        val pay = body["initial_payment"] as Row?
        val paid = minOf(pay?.num("amount") ?: 0.0, total)
        val now = Instant.now().toString()
        items.forEach { stub.moveStock(it.long("product_id"), wh, -it.num("quantity")) }
        val payments = if (pay == null || paid <= 0) emptyList() else stub.cashAccount(pay.longOrNull("bank_account_id")).let { acc ->
            acc["balance"] = acc.num("balance") + paid
            listOf(mapOf("amount" to paid, "method" to pay.str("method"), "cash_account_id" to acc["id"], "paid_at" to now))
        }
        customer?.let { it["balance"] = it.num("balance") + total - paid }
        val sale = stub.insert("sales", mutableMapOf(
            "warehouse_id" to wh, "customer_id" to customer?.get("id"), "customer_name" to customer?.str("name"),
            "created_at" to now, "order_date" to now.take(10), "pricing_tier" to body.str("price_tier"),
            "payment_status" to when { paid >= total -> "paid"; paid > 0 -> "partial"; else -> "unpaid" },
            "total_amount" to total, "paid_amount" to paid, "balance_due" to total - paid, "created_by" to user["id"],
            "items" to items.map { it + mapOf("product_name" to stub.find("products", it.long("product_id"))["name"], "line_total" to it.num("quantity") * it.num("unit_price")) },
            "payments" to payments,
        ))
        sale["order_number"] = "SO-%05d".format(sale.long("id"))
        if (body.str("billed_on") == "invoiced") sale["invoice_number"] = "INV-%05d".format(sale.long("id"))
        sale
    }
    route("POST", "api/returns/blind") {
        val wh = body.long("warehouse_id")
        val items = body["items"] as List<Row>
        if (items.isEmpty()) throw HttpError(422, "The return has no items.", mapOf("items" to "The return has no items."))
        val total = items.sumOf { it.num("quantity") * it.num("unit_price") }
        // Absent flags are the request's defaults: restock, and refund the money.
        if (body["restock"] != false) items.forEach { stub.moveStock(it.long("product_id"), wh, it.num("quantity")) }
        val refund = if ((body.str("refund_mode") ?: "refund") == "refund") total else 0.0
        if (refund > 0) stub.cashAccount(body.longOrNull("cash_account_id")).let { it["balance"] = it.num("balance") - refund }
        else body.longOrNull("customer_id")?.let { stub.find("customers", it) }?.let { it["balance"] = it.num("balance") - total }
        val r = stub.insert("returns", mutableMapOf(
            "warehouse_id" to wh, "customer_id" to body["customer_id"], "restock" to (body["restock"] != false),
            "refund_method" to body["refund_method"], "total_amount" to total, "refund_amount" to refund,
            "items" to items, "created_by" to user["id"], "created_at" to Instant.now().toString(),
        ))
        r["return_number"] = "RET-%05d".format(r.long("id"))
        r
    }
}
