/* Stub ERP server (stand-in, see ErpStub.kt): suppliers — list, create, edit, what each is owed and paying it, oldest
 * purchase first, out of a cash account with a receipt (CustomerRoutes.kt); purchases — list, detail, create, edit
 * (keeping the lines as they were as a revision), receiving (raises stock) and payments. */
package com.erp.stub

import java.time.Instant
import java.util.Locale

/** The supplier's purchases with a balance due, oldest first. */
private fun ErpStub.unpaidPurchases(supplier: Long) = table("purchases")
    .filter { it.long("supplier_id") == supplier && it.num("balance_due") > 0.005 }
    .sortedWith(compareBy({ it.str("order_date") }, { it.long("id") }))

/** A supplier with what is owed to it: the balance due of its purchases. */
private fun ErpStub.supplierView(s: Row) = s + ("balance" to unpaidPurchases(s.long("id")).sumOf { it.num("balance_due") })

/** Sets the lines, named and totalled, then the totals and payment state; a purchase without lines is refused. */
private fun Row.setLines(stub: ErpStub, items: List<Row>) {
    if (items.isEmpty()) throw HttpError(422, "The purchase has no items.", mapOf("items" to "The purchase has no items."))
    val total = items.sumOf { it.num("quantity") * it.num("unit_cost") }
    this["items"] = items.map { it + mapOf("product_name" to stub.find("products", it.long("product_id"))["name"], "line_total" to it.num("quantity") * it.num("unit_cost")) }
    this["subtotal"] = String.format(Locale.US, "%.2f", total)
    this["total_amount"] = total
    settle(num("paid_amount"))
}

@Suppress("UNCHECKED_CAST")
fun ErpStub.purchaseRoutes() {
    route("GET", "api/suppliers") { mapOf("data" to stub.table("suppliers").take(query["per_page"]?.toInt() ?: 15).map { stub.supplierView(it) }) }
    route("GET", "api/suppliers/{id}") { stub.supplierView(stub.find("suppliers", id())) }
    route("POST", "api/suppliers") { stub.insert("suppliers", partyFields().apply { put("is_active", true) }) }
    route("PUT", "api/suppliers/{id}") { stub.find("suppliers", id()).apply { putAll(partyFields()) } }
    route("GET", "api/suppliers/{id}/payables") {
        val unpaid = stub.unpaidPurchases(id())
        mapOf("name" to stub.find("suppliers", id())["name"], "balance" to unpaid.sumOf { it.num("balance_due") }, "invoices" to unpaid.map { it.owedView() })
    }
    route("POST", "api/suppliers/{id}/pay-outstanding") {
        val unpaid = stub.unpaidPurchases(id())
        payOldestFirst("supplier", stub.find("suppliers", id()), unpaid, unpaid.sumOf { it.num("balance_due") })
    }
    receiptRoutes("supplier", "suppliers", "paid.")
    route("GET", "api/purchases") { mapOf("data" to stub.table("purchases").reversed()) }
    route("GET", "api/purchases/{id}") { stub.find("purchases", id()) }
    route("POST", "api/purchases") {
        val s = stub.find("suppliers", body.long("supplier_id"))
        val now = Instant.now().toString()
        val p: Row = mutableMapOf("invoice_number" to body["invoice_number"], "supplier_id" to s["id"], "supplier_name" to s["name"],
            "warehouse_id" to stub.find("warehouses", body.long("warehouse_id"))["id"], "status" to "ordered", "tax_amount" to "0.00", "extra_cost" to "0.00",
            "created_at" to now, "order_date" to now.take(10), "created_by" to user["id"], "payments" to listOf<Row>(), "revisions" to listOf<Row>())
        p.setLines(stub, body["items"] as List<Row>)
        stub.insert("purchases", p).apply { put("purchase_number", "PO-%05d".format(long("id"))) }
    }
    route("PUT", "api/purchases/{id}") {
        val p = stub.find("purchases", id())
        val old = p["items"] as List<Row>
        val oldTotal = p["total_amount"]
        p.setLines(stub, body["items"] as List<Row>)
        val revisions = p["revisions"] as List<Row>
        p["revisions"] = revisions + mutableMapOf("id" to revisions.size + 1L, "created_at" to Instant.now().toString(), "revised_by" to user["name"],
            "total_amount" to oldTotal, "items" to old.map { it + ("unit_price" to it["unit_cost"]) })
        // Goods already received: stock moves by the difference between the new and the old quantities.
        if (p["status"] == "received") for ((rows, sign) in listOf(old to -1, p["items"] as List<Row> to 1))
            rows.forEach { stub.moveStock(it.long("product_id"), p.long("warehouse_id"), sign * it.num("quantity")) }
        p
    }
    route("POST", "api/purchases/{id}/receive") {
        val p = stub.find("purchases", id())
        if (p["status"] == "received") throw HttpError(422, "The purchase is already received.")
        (p["items"] as List<Row>).forEach { stub.moveStock(it.long("product_id"), p.long("warehouse_id"), it.num("quantity")) }
        p.apply { put("status", "received") }
    }
    route("POST", "api/purchases/{id}/payments") {
        val p = stub.find("purchases", id())
        val amount = body.num("amount")
        if (amount <= 0 || amount > p.num("balance_due") + 0.005) {
            val msg = "The amount must be more than 0 and at most the balance due."
            throw HttpError(422, msg, mapOf("amount" to msg))
        }
        val acc = stub.cashAccount(body.longOrNull("bank_account_id"))
        acc["balance"] = acc.num("balance") - amount
        p["payments"] = (p["payments"] as List<*>) + mapOf("amount" to amount, "method" to body.str("method"),
            "cash_account_id" to acc["id"], "paid_at" to Instant.now().toString())
        p.settle(p.num("paid_amount") + amount)
        p
    }
}
