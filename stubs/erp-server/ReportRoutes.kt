/* Stub ERP server (stand-in, see ErpStub.kt): reports — sales figures in sum and by pricing tier, the tax in their prices,
 * the best sellers and the stock's value at cost; each customer's and supplier's totals and documents; a customer's
 * statement as a PDF written here. */
package com.erp.stub

import java.time.LocalDate

private fun money(x: Double) = "%.2f".format(x)

/** The party [p] with how many [docs], their total, what was paid and what is still due. */
private fun totals(p: Row, docs: List<Row>) = mapOf("id" to p["id"], "name" to p["name"], "count" to docs.size,
    "total" to docs.sumOf { it.num("total_amount") }, "paid" to docs.sumOf { it.num("paid_amount") }, "due" to docs.sumOf { it.num("balance_due") })

/** A one-page A4 PDF showing [lines] in Helvetica. */
private fun pdf(lines: List<String>): ByteArray {
    val text = lines.mapIndexed { i, l -> "BT /F1 11 Tf 50 ${800 - 16 * i} Td (${l.replace(Regex("[\\\\()]")) { "\\" + it.value }}) Tj ET" }.joinToString("\n")
    val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${text.length} >>\nstream\n$text\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}

fun ErpStub.reportRoutes() {
    fun sales(customer: Long) = table("sales").filter { it.longOrNull("customer_id") == customer }
    fun purchases(supplier: Long) = table("purchases").filter { it.longOrNull("supplier_id") == supplier }
    fun receipts(customer: Long) = table("customer_receipts").filter { it.longOrNull("customer_id") == customer }
    route("GET", "api/reports") {
        val sales = stub.table("sales")
        val lines = sales.flatMap { it.list("items") }
        mapOf("total" to stub.kpi(sales), "tiers" to sales.groupBy { it.str("pricing_tier") ?: "retail" }.mapValues { stub.kpi(it.value) },
            "tax" to lines.sumOf { val rate = stub.find("products", it.long("product_id")).num("tax_rate"); it.num("line_total") * rate / (100 + rate) },
            "top_products" to lines.groupBy { it.long("product_id") }.map { (_, ls) ->
                mapOf("name" to ls[0]["product_name"], "quantity" to ls.sumOf { it.num("quantity") }, "revenue" to ls.sumOf { it.num("line_total") })
            }.sortedByDescending { it["revenue"] as Double }.take(10),
            "stock_valuation" to stub.table("stock").sumOf { it.num("quantity") * stub.find("products", it.long("product_id")).num("cost_price") })
    }
    route("GET", "api/reports/customers") { stub.table("customers").map { totals(it, sales(it.long("id"))) } }
    route("GET", "api/reports/customers/{id}") { mapOf("customer" to totals(stub.find("customers", id()), sales(id())), "sales" to sales(id()), "receipts" to receipts(id())) }
    route("GET", "api/reports/customers/{id}/pdf") {
        val c = totals(stub.find("customers", id()), sales(id()))
        Raw("application/pdf", pdf(listOf("Statement: ${c["name"]}", "Total ${money(c["total"] as Double)}   Paid ${money(c["paid"] as Double)}   Due ${money(c["due"] as Double)}") +
            sales(id()).map { "${it["order_number"]}  ${it["order_date"]}  ${money(it.num("total_amount"))}  due ${money(it.num("balance_due"))}" } +
            receipts(id()).map { "${it["receipt_number"]}  ${it.str("paid_at")?.take(10)}  ${money(it.num("amount"))}" }))
    }
    route("GET", "api/reports/suppliers") { stub.table("suppliers").map { totals(it, purchases(it.long("id"))) } }
    route("GET", "api/reports/suppliers/{id}") {
        val s = stub.find("suppliers", id())
        val ps = purchases(id())
        val today = LocalDate.now().toString()
        mapOf("id" to s["id"], "name" to s["name"], "from" to (ps.minOfOrNull { (it.str("order_date") ?: it.str("created_at"))!!.take(10) } ?: today), "to" to today,
            "totals" to mapOf("purchases" to ps.size, "spent" to money(ps.sumOf { it.num("total_amount") }), "paid" to money(ps.sumOf { it.num("paid_amount") })))
    }
}
