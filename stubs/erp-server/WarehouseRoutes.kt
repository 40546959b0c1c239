/* Stub ERP server (stand-in, see ErpStub.kt): warehouses edited and deleted (refused while they hold
 * stock), and transfers that move stock from one warehouse to another. */
package com.erp.stub

import java.time.Instant

fun ErpStub.warehouseRoutes() {
    fun fail(field: String, msg: String): Nothing = throw HttpError(422, msg, mapOf(field to msg))
    route("PUT", "api/warehouses/{id}") {
        val w = stub.find("warehouses", id())
        if (body.str("name").isNullOrBlank()) fail("name", "The name field is required.")
        listOf("name", "code", "address", "phone", "notes").forEach { w[it] = body[it] }
        w
    }
    route("DELETE", "api/warehouses/{id}") {
        val w = stub.find("warehouses", id())
        if (stub.table("stock").any { it.long("warehouse_id") == id() && it.num("quantity") != 0.0 })
            fail("has_stock", "${w["name"]} still holds stock and cannot be deleted.")
        stub.table("warehouses").remove(w)
        Unit
    }
    fun view(t: Row): Row = (t + listOf("from", "to").associate { k ->
        "${k}_warehouse" to table("warehouses").firstOrNull { it.long("id") == t.long("${k}_warehouse_id") }
    }).toMutableMap()
    route("GET", "api/transfers") { stub.table("transfers").reversed().map(::view) }
    route("GET", "api/transfers/{id}") { view(stub.find("transfers", id())) }
    route("POST", "api/transfers") { view(stub.transfer(body, user["id"])) }
}

/** Moves [b]'s items from its from- to its to-warehouse and records the transfer; 422 for equal warehouses or too little stock. */
@Suppress("UNCHECKED_CAST")
fun ErpStub.transfer(b: Row, by: Any?): Row {
    fun fail(field: String, msg: String): Nothing = throw HttpError(422, msg, mapOf(field to msg))
    val from = find("warehouses", b.long("from_warehouse_id")).long("id")
    val to = find("warehouses", b.long("to_warehouse_id")).long("id")
    if (from == to) fail("to_warehouse_id", "The two warehouses must differ.")
    val items = (b["items"] as? List<Row>).orEmpty().groupBy { it.long("product_id") }.map { (id, lines) ->
        val p = find("products", id)
        val q = lines.sumOf { it.num("quantity") }
        if (q <= 0) fail("items", "The quantity must be greater than 0.")
        val have = stockOf(id, from)
        if (q > have) fail("items", "Insufficient stock for ${p["name"]}: ${qty(have)} available.")
        mutableMapOf<String, Any?>("product_id" to id, "product_name" to p["name"], "quantity" to q)
    }.ifEmpty { fail("items", "Add at least one item.") }
    items.forEach { moveStock(it.long("product_id"), from, -it.num("quantity")); moveStock(it.long("product_id"), to, it.num("quantity")) }
    return insert("transfers", mutableMapOf("from_warehouse_id" to from, "to_warehouse_id" to to, "notes" to b["notes"],
        "items" to items, "created_by" to by, "created_at" to Instant.now().toString()))
}
