/* Stub ERP server (stand-in, see ErpStub.kt): sales tasks and transfer tasks, for one user or open to all,
 * accepted by the signed-in user and completed by that user; completing a transfer task makes the transfer. */
package com.erp.stub

import java.time.Instant

@Suppress("UNCHECKED_CAST")
fun ErpStub.taskRoutes() {
    fun fail(status: Int, msg: String): Nothing = throw HttpError(status, msg)
    fun ref(table: String, id: Long?) = table(table).firstOrNull { it.long("id") == id }
    fun view(t: Row): Row = (t + mapOf(
        "customer" to ref("customers", t.longOrNull("customer_id")),
        "from_warehouse" to ref("warehouses", t.longOrNull("from_warehouse_id")),
        "to_warehouse" to ref("warehouses", t.longOrNull("to_warehouse_id")),
    ) + listOf("assigned_to", "created_by", "accepted_by").associateWith { ref("users", t.longOrNull("${it}_id"))?.let(::userView) }).toMutableMap()
    route("GET", "api/users") { stub.table("users").map(::userView) }
    route("GET", "api/tasks") { stub.table("tasks").filter { it["type"] == query["type"] }.reversed().map(::view) }
    route("GET", "api/tasks/{id}") { view(stub.find("tasks", id())) }
    route("POST", "api/tasks") {
        val transfer = body["type"] == "transfer"
        val items = (body["items"] as? List<Row>).orEmpty().map { it + ("product_name" to stub.find("products", it.long("product_id"))["name"]) }
        when {
            !transfer && body["type"] != "sales" -> fail(422, "The type must be sales or transfer.")
            transfer && body.long("from_warehouse_id") == body.long("to_warehouse_id") -> fail(422, "The two warehouses must differ.")
            transfer && items.isEmpty() -> fail(422, "Add at least one item.")
            !transfer && body["customer_id"] == null && body.str("description").isNullOrBlank() -> fail(422, "Name a customer or describe the task.")
            !body.flag("open_to_all") && ref("users", body.longOrNull("assigned_to_id")) == null -> fail(422, "Choose a user or open the task to all.")
        }
        view(stub.insert("tasks", (body + mapOf("items" to items, "status" to "pending", "created_by_id" to user["id"], "created_at" to Instant.now().toString())).toMutableMap()))
    }
    route("POST", "api/tasks/{id}/accept") {
        val t = stub.find("tasks", id())
        if (t["status"] != "pending") fail(422, "This task was already accepted.")
        if (!t.flag("open_to_all") && t.long("assigned_to_id") != user.long("id")) fail(403, "This task is assigned to someone else.")
        t += mapOf("status" to "accepted", "accepted_by_id" to user["id"], "accepted_at" to Instant.now().toString())
        view(t)
    }
    route("POST", "api/tasks/{id}/complete") {
        val t = stub.find("tasks", id())
        if (t["status"] != "accepted" || t.long("accepted_by_id") != user.long("id")) fail(422, "Only the user who accepted this task can complete it.")
        if (t["type"] == "transfer") t["transfer_id"] = stub.transfer(t, user["id"])["id"]
        t += mapOf("status" to "completed", "completion_notes" to body["completion_notes"], "completed_at" to Instant.now().toString())
        view(t)
    }
}
