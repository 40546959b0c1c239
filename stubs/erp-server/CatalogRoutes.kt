/* Stub ERP server (stand-in, see ErpStub.kt): product categories, units, expense categories. */
package com.erp.stub

fun ErpStub.catalogRoutes() {
    namedTable("categories", listOf("name"), "category_id" to "This category is used by products and cannot be deleted.")
    namedTable("units", listOf("name", "short_name"), "unit_id" to "This unit is used by products and cannot be deleted.")
    namedTable("expense-categories", listOf("name"))
}

/**
 * List, create, update and delete of the table named [path] (dashes as underscores). A row whose id a
 * product holds in the field [inUse] names is not deleted: 422 with its message.
 */
private fun ErpStub.namedTable(path: String, fields: List<String>, inUse: Pair<String, String>? = null) {
    val table = path.replace('-', '_')
    fun Call.values(): Row {
        if (body.str("name").isNullOrBlank()) throw HttpError(422, "The name field is required.", mapOf("name" to "The name field is required."))
        return fields.associateWithTo(mutableMapOf()) { body[it] }
    }
    route("GET", "api/$path") { stub.table(table) }
    route("POST", "api/$path") { stub.insert(table, values()) }
    route("PUT", "api/$path/{id}") { stub.find(table, id()).apply { putAll(values()) } }
    route("DELETE", "api/$path/{id}") {
        val row = stub.find(table, id())
        if (inUse != null && stub.table("products").any { it.longOrNull(inUse.first) == row.long("id") }) throw HttpError(422, inUse.second)
        stub.table(table).remove(row)
        Unit
    }
}
