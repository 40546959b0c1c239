/* Stub ERP server (stand-in, see ErpStub.kt): accounting overview, sales series, treasury and receivables,
 * computed from the stored sales and their payments, purchase payments, expenses and cash accounts. */
package com.erp.stub

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.time.temporal.IsoFields

/** The sale's date, "yyyy-MM-dd". */
private fun Row.date() = (str("order_date") ?: str("created_at"))!!.take(10)

@Suppress("UNCHECKED_CAST")
fun Row.list(key: String) = (this[key] as List<Row>?).orEmpty()

/** Revenue, cost of goods at the products' cost prices, profit, margin in percent and orders of [sales]. */
fun ErpStub.kpi(sales: List<Row>): Row {
    val revenue = sales.sumOf { it.num("total_amount") }
    val cost = sales.sumOf { s -> s.list("items").sumOf { it.num("quantity") * find("products", it.long("product_id")).num("cost_price") } }
    return mutableMapOf("revenue" to revenue, "cost_of_goods" to cost, "profit" to revenue - cost,
        "margin" to if (revenue > 0) Math.round((revenue - cost) * 1000 / revenue) / 10.0 else 0.0, "orders" to sales.size)
}

private fun ErpStub.accounts() = table("cash_accounts").filter { it["is_active"] != false }

/** A payment or expense [r] as a cash movement. */
private fun ErpStub.move(type: String, direction: String, date: Any?, r: Row, ref: Any?): Row {
    val acc = table("cash_accounts").firstOrNull { it.long("id") == r.long("cash_account_id") }
    return mutableMapOf("type" to type, "direction" to direction, "date" to date, "amount" to r.num("amount"), "account_id" to acc?.get("id"),
        "account_name" to acc?.get("name"), "method" to r["method"], "reference" to ref)
}

fun ErpStub.accountingRoutes() {
    route("GET", "api/accounting/dashboard") {
        val today = LocalDate.now().toString()
        val month = today.take(7)
        val sales = stub.table("sales")
        mapOf("today" to stub.kpi(sales.filter { it.date() == today }), "this_month" to stub.kpi(sales.filter { it.date().startsWith(month) }),
            "expenses_this_month" to stub.table("expenses").filter { it.str("expense_date")!!.startsWith(month) }.sumOf { it.num("amount") },
            "cash_total" to stub.accounts().sumOf { it.num("balance") }, "receivables_total" to sales.sumOf { it.num("balance_due") })
    }
    route("GET", "api/accounting/sales-series") {
        val now = LocalDate.now()
        val from = query["from"] ?: now.withDayOfMonth(1).toString()
        val to = query["to"] ?: now.toString()
        val g = query["granularity"] ?: "day"
        fun bucket(d: String) = when (g) {
            "week" -> LocalDate.parse(d).let { "%d-W%02d".format(it.get(IsoFields.WEEK_BASED_YEAR), it.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)) }
            "month" -> d.take(7)
            "year" -> d.take(4)
            else -> d
        }
        val sales = stub.table("sales").filter { it.date() in from..to }
        mapOf("kpi" to stub.kpi(sales), "from" to from, "to" to to, "granularity" to g,
            "series" to sales.groupBy { bucket(it.date()) }.toSortedMap().map { (p, ss) -> stub.kpi(ss) + ("period" to p) },
            "payments_by_method" to stub.table("sales").flatMap { it.list("payments") }.filter { it.str("paid_at")!!.take(10) in from..to }
                .groupBy { it.str("method") ?: "other" }.mapValues { (_, ps) -> ps.sumOf { it.num("amount") } })
    }
    route("GET", "api/accounting/treasury") {
        val accounts = stub.accounts()
        val moves = stub.table("sales").flatMap { s -> s.list("payments").map { stub.move("sale_payment", "in", it["paid_at"], it, s["order_number"]) } } +
            stub.table("purchases").flatMap { p -> p.list("payments").map { stub.move("purchase_payment", "out", it["paid_at"], it, p["purchase_number"]) } } +
            stub.table("expenses").map { stub.move("expense", "out", it["created_at"], it, it["description"]) }
        mapOf("total" to accounts.sumOf { it.num("balance") }, "accounts" to accounts,
            "by_type" to accounts.groupBy { it.str("type") }.mapValues { (_, a) -> a.sumOf { it.num("balance") } },
            "recent_movements" to moves.sortedByDescending { it.str("date") }.take(20))
    }
    route("GET", "api/accounting/receivables") {
        val today = LocalDate.now()
        val unpaid = stub.table("sales").filter { it.num("balance_due") > 0.005 }
        // Days past the due date, or past the order date where the sale has none.
        fun age(s: Row) = ChronoUnit.DAYS.between(LocalDate.parse(s.str("due_date")?.take(10) ?: s.date()), today).let {
            when { it <= 0 -> "not_yet_due"; it <= 30 -> "1_30"; it <= 60 -> "31_60"; it <= 90 -> "61_90"; else -> "90_plus" }
        }
        mapOf("total" to unpaid.sumOf { it.num("balance_due") }, "unpaid_count" to unpaid.size,
            "aging" to unpaid.groupBy(::age).mapValues { (_, ss) -> ss.sumOf { it.num("balance_due") } },
            "by_customer" to unpaid.groupBy { it["customer_id"] }.map { (id, ss) ->
                mapOf("customer_id" to id, "customer_name" to ss[0]["customer_name"], "balance" to ss.sumOf { it.num("balance_due") }, "invoices" to ss.size)
            }.sortedByDescending { it["balance"] as Double })
    }
}
