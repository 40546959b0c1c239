/* Stub ERP server (stand-in, see ErpStub.kt): expenses (each paid from a cash account; a commission
 * records the customer's period it pays for), commission period info, cash accounts and zakat. */
package com.erp.stub

import java.time.Instant
import java.time.LocalDate
import java.util.Locale

private fun date(s: String?): LocalDate? = s?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
private fun money(x: Double) = String.format(Locale.US, "%.2f", x)
private fun Row.day(key: String): LocalDate = LocalDate.parse(str(key))

private fun ErpStub.commissions(customer: Long) =
    table("expenses").filter { it.str("expense_type") == "commission" && it.longOrNull("customer_id") == customer }

/** The customer's paid periods, and the paid sales of [from]..[to] outside them. */
private fun ErpStub.periodInfo(customer: Long, from: LocalDate?, to: LocalDate?): Row {
    val paid = commissions(customer)
    val last = paid.maxByOrNull { it.day("period_to") }
    val sales = table("sales").filter { it.longOrNull("customer_id") == customer }
    val eligible = sales.filter { s ->
        val d = LocalDate.parse(s.str("created_at")!!.take(10))
        (from == null || d >= from) && (to == null || d <= to) && paid.none { d >= it.day("period_from") && d <= it.day("period_to") }
    }.sumOf { it.num("paid_amount") }
    return mutableMapOf(
        "last_paid_period_from" to last?.get("period_from"), "last_paid_period_to" to last?.get("period_to"),
        "last_paid_at" to last?.get("created_at"), "last_paid_amount" to last?.get("amount"), "last_paid_rate" to last?.get("commission_rate"),
        "last_order_date" to sales.maxOfOrNull { it.str("created_at")!!.take(10) },
        "blocked_periods" to paid.map { mapOf("period_from" to it["period_from"], "period_to" to it["period_to"]) },
        "eligible_revenue" to money(eligible),
    )
}

fun ErpStub.expenseRoutes() {
    route("GET", "api/expenses") { mapOf("data" to stub.table("expenses").reversed()) }
    route("GET", "api/expenses/summary") {
        val today = LocalDate.now().toString()
        fun total(prefix: String) = money(stub.table("expenses").filter { it.str("expense_date")!!.startsWith(prefix) }.sumOf { it.num("amount") })
        mapOf("total_this_month" to total(today.take(7)), "total_this_year" to total(today.take(4)))
    }
    route("GET", "api/commissions/period-info") { stub.periodInfo(query.getValue("customer_id").toLong(), date(query["from"]), date(query["to"])) }
    route("POST", "api/expenses") {
        val amount = body.num("amount")
        if (amount <= 0) throw HttpError(422, "The amount must be greater than 0.")
        if (body.str("expense_type") == "commission") {
            val customer = body.longOrNull("customer_id")
            val from = date(body.str("period_from"))
            val to = date(body.str("period_to"))
            if (customer == null || from == null || to == null || to < from) throw HttpError(422, "Choose the customer and a valid period.")
            if (stub.commissions(customer).any { from <= it.day("period_to") && to >= it.day("period_from") })
                throw HttpError(422, "A commission was already paid for part of this period.")
        }
        val acc = stub.cashAccount(body.longOrNull("cash_account_id"))
        acc["balance"] = acc.num("balance") - amount
        val category = body.longOrNull("expense_category_id")?.let { stub.find("expense_categories", it) }
        stub.insert("expenses", (body + mapOf(
            "amount" to money(amount), "expense_date" to LocalDate.now().toString(), "cash_account_id" to acc["id"], "account_name" to acc["name"],
            "category_name" to category?.get("name"), "created_by" to user["id"], "created_at" to Instant.now().toString(),
        )).toMutableMap())
    }

    fun Call.account(row: Row): Row {
        if (body.str("name").isNullOrBlank()) throw HttpError(422, "The name field is required.")
        row["name"] = body["name"]
        row["type"] = body["type"]
        if (body.flag("is_default")) { stub.table("cash_accounts").forEach { it["is_default"] = false }; row["is_default"] = true }
        return row
    }
    route("POST", "api/accounting/accounts") {
        stub.insert("cash_accounts", account(mutableMapOf("balance" to body.num("opening_balance"), "is_active" to true, "is_default" to false)))
    }
    route("PUT", "api/accounting/accounts/{id}") { account(stub.find("cash_accounts", id())) }
    route("DELETE", "api/accounting/accounts/{id}") {
        val a = stub.find("cash_accounts", id())
        if (a.flag("is_default")) throw HttpError(422, "The default account cannot be deleted.")
        if (a.num("balance") != 0.0) {
            val to = query["transfer_to"]?.toLong()?.takeIf { it != a.long("id") }?.let { stub.find("cash_accounts", it) }
                ?: throw HttpError(422, "Move this account's balance to another account first.")
            to["balance"] = to.num("balance") + a.num("balance")
        }
        stub.table("cash_accounts").remove(a)
        Unit
    }

    route("GET", "api/accounting/zakat") {
        val set = stub.table("zakat_settings").first()
        val cash = stub.table("cash_accounts").filter { it["is_active"] != false }.sumOf { it.num("balance") }
        val nisab = set.num("nisab_amount")
        mapOf(
            "enabled" to set.flag("enabled"), "nisab_amount" to nisab, "rate_percent" to set.num("rate_percent"), "total_cash_now" to cash,
            "above_nisab" to (cash >= nisab), "estimated_due" to if (cash >= nisab) cash * set.num("rate_percent") / 100 else 0.0,
        )
    }
}
