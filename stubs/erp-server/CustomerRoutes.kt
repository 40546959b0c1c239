/* Stub ERP server (stand-in, see ErpStub.kt): customers — list with search, create, edit; what each owes; paying it,
 * oldest sale first, into a cash account with a receipt; the receipt, its HTML page and its sending by WhatsApp.
 * The payment and receipt parts serve suppliers too (PurchaseRoutes.kt). */
package com.erp.stub

import java.time.Instant

private fun money(x: Double) = "%.2f".format(x)

/** The customer's sales with a balance due, oldest first. */
private fun ErpStub.unpaidSales(customer: Long) = table("sales")
    .filter { it.longOrNull("customer_id") == customer && it.num("balance_due") > 0.005 }
    .sortedWith(compareBy({ it.str("order_date") }, { it.long("id") }))

private fun Row.number() = str("invoice_number") ?: str("order_number") ?: str("purchase_number")

/** A sale or purchase as a line of what is owed. */
fun Row.owedView() = mapOf("id" to this["id"], "number" to number(), "date" to this["order_date"], "balance_due" to this["balance_due"])

/** A customer's or supplier's form fields; a PUT replaces them all, so a field left out is cleared. */
fun Call.partyFields(): Row {
    val name = body.str("name")?.trim().orEmpty()
    if (name.isEmpty()) throw HttpError(422, "The name field is required.", mapOf("name" to "The name field is required."))
    return mutableMapOf("name" to name, "phone" to body["phone"], "email" to body["email"], "address" to body["address"])
}

/**
 * Pays the body's amount against [unpaid] (sales or purchases), oldest first, into (customer) or out of (supplier) a
 * cash account, and stores the receipt in "<side>_receipts"; [before] is what was owed.
 */
@Suppress("UNCHECKED_CAST")
fun Call.payOldestFirst(side: String, party: Row, unpaid: List<Row>, before: Double): Row {
    val amount = body.num("amount")
    if (amount <= 0 || amount > unpaid.sumOf { it.num("balance_due") } + 0.005) {
        val msg = "The amount must be more than 0 and at most what is owed."
        throw HttpError(422, msg, mapOf("amount" to msg))
    }
    val acc = stub.cashAccount(body.longOrNull("cash_account_id"))
    val now = Instant.now().toString()
    var left = amount
    val allocations = unpaid.mapNotNull { s ->
        val part = minOf(left, s.num("balance_due")).takeIf { it > 0 } ?: return@mapNotNull null
        left -= part
        s["payments"] = (s["payments"] as List<*>) + mapOf("amount" to part, "cash_account_id" to acc["id"], "paid_at" to now)
        s.settle(s.num("paid_amount") + part)
        mapOf("id" to s["id"], "number" to s.number(), "amount" to part)
    }
    acc["balance"] = acc.num("balance") + if (side == "customer") amount else -amount
    return stub.insert("${side}_receipts", mutableMapOf("${side}_id" to party["id"], "party_name" to party["name"], "amount" to amount,
        "cash_account_id" to acc["id"], "account_name" to acc["name"], "paid_at" to now,
        "balance_before" to before, "balance_after" to before - amount, "allocations" to allocations,
    )).apply { put("receipt_number", (if (side == "customer") "RC-%05d" else "SR-%05d").format(long("id"))) }
}

/** A [side]'s receipts: the receipt, its HTML page, and its sending by WhatsApp to the phone of the party in [parties]. */
@Suppress("UNCHECKED_CAST")
fun ErpStub.receiptRoutes(side: String, parties: String, done: String) {
    route("GET", "api/$side-receipts/{id}") { stub.find("${side}_receipts", id()) }
    route("GET", "api/$side-receipts/{id}/html") {
        val r = stub.find("${side}_receipts", id())
        val rows = (r["allocations"] as List<Row>).joinToString("") { "<tr><td>${it["number"]}</td><td>${money(it.num("amount"))}</td></tr>" }
        Raw("text/html; charset=utf-8", ("<h1>Receipt ${r["receipt_number"]}</h1><p>${r["party_name"]}, ${r["paid_at"]}, ${r["account_name"]}: " +
            "${money(r.num("amount"))}</p><table>$rows</table><p>Balance ${money(r.num("balance_before"))} → ${money(r.num("balance_after"))}</p>").toByteArray())
    }
    route("POST", "api/$side-receipts/{id}/whatsapp") {
        val r = stub.find("${side}_receipts", id())
        val phone = stub.find(parties, r.long("${side}_id")).str("phone")
            ?: return@route mapOf("ok" to false, "message" to "The $side has no phone number.")
        val text = "Receipt ${r["receipt_number"]}: ${money(r.num("amount"))} $done"
        if (stub.sendWhatsApp(phone, "receipt", text)) mapOf("ok" to true, "message" to "Receipt ${r["receipt_number"]} sent to $phone.")
        else mapOf("ok" to false, "message" to WA_NOT_READY)
    }
}

fun ErpStub.customerRoutes() {
    fun Call.fields() = partyFields().apply { put("first_name", get("name")) }
    route("GET", "api/customers") {
        val q = query["search"].orEmpty()
        val rows = stub.table("customers").filter { c -> listOf("name", "phone", "email").any { c.str(it)?.contains(q, true) == true } }
        mapOf("data" to rows.take(query["per_page"]?.toInt() ?: 15))
    }
    route("GET", "api/customers/{id}") { stub.find("customers", id()) }
    route("POST", "api/customers") { stub.insert("customers", fields().apply { putAll(mapOf("is_active" to true, "balance" to 0)) }) }
    route("PUT", "api/customers/{id}") { stub.find("customers", id()).apply { putAll(fields()) } }
    route("GET", "api/customers/{id}/receivables") {
        val c = stub.find("customers", id())
        mapOf("name" to c["name"], "balance" to c.num("balance"), "invoices" to stub.unpaidSales(id()).map { it.owedView() })
    }
    route("POST", "api/customers/{id}/pay-outstanding") {
        val c = stub.find("customers", id())
        val before = c.num("balance")
        payOldestFirst("customer", c, stub.unpaidSales(id()), before).also { c["balance"] = before - it.num("amount") }
    }
    receiptRoutes("customer", "customers", "received. Thank you.")
}
