/*
 * Stand-in for the ERP server, which cannot be had here (see README, "Stub ERP server").
 * A small HTTP server on 127.0.0.1 that answers only the endpoints ErpApi declares, doing the work
 * from state it keeps in memory, seeded at start from seed.json. Each area's endpoints are in a
 * file of their own (AuthRoutes.kt, ...). Tests start it in-process on a free port.
 */
package com.erp.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.longOrNull

/** A stored record, keyed by its JSON field names. */
typealias Row = MutableMap<String, Any?>

/** Ends a request with this status and a Laravel-style body: {"message": ..., "errors": {...}}. */
class HttpError(val status: Int, message: String, errors: Map<String, String> = emptyMap()) : Exception(message) {
    val body: Map<String, Any?> = if (errors.isEmpty()) mapOf("message" to message)
        else mapOf("message" to message, "errors" to errors.mapValues { listOf(it.value) })
}

/** A non-JSON answer (HTML page, PDF). */
class Raw(val type: String, val bytes: ByteArray)

/** One request as a handler sees it: path parameters, query, JSON body and the signed-in user. */
class Call(val stub: ErpStub, val params: Map<String, String>, val query: Map<String, String>, val body: Row, val user: Row, val token: String?) {
    fun id(name: String = "id"): Long = params.getValue(name).toLong()
}

class ErpStub(seed: File = File(System.getProperty("erp.seed", "stubs/erp-server/seed.json"))) {
    val db: MutableMap<String, MutableList<Row>> = (fromJson(Json.parseToJsonElement(seed.readText())) as Row)
        .mapValuesTo(linkedMapOf()) { (_, rows) -> (rows as List<*>).map { @Suppress("UNCHECKED_CAST") (it as Row) }.toMutableList() }
    /** Bearer token → user id. */
    val tokens = mutableMapOf<String, Long>()

    private class Route(val method: String, val parts: List<String>, val open: Boolean, val handler: Call.() -> Any?)
    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null

    init {
        authRoutes()
        settingsRoutes()
        catalogRoutes()
        posRoutes()
        inventoryRoutes()
        productRoutes()
        salesRoutes()
        expenseRoutes()
        warehouseRoutes()
        accountingRoutes()
        employeeRoutes()
        customerRoutes()
        taskRoutes()
        reportRoutes()
        purchaseRoutes()
    }

    /** Registers a handler; `{name}` segments become path parameters. Open routes need no token. */
    fun route(method: String, path: String, open: Boolean = false, handler: Call.() -> Any?) {
        routes += Route(method, path.split('/'), open, handler)
    }

    fun table(name: String): MutableList<Row> = db.getOrPut(name) { mutableListOf() }
    fun find(table: String, id: Long): Row = table(table).firstOrNull { it.long("id") == id } ?: throw HttpError(404, "Not found.")
    fun insert(table: String, row: Row): Row {
        row["id"] = (table(table).maxOfOrNull { it.long("id") } ?: 0L) + 1
        table(table) += row
        return row
    }

    /** Starts on 127.0.0.1 at [port] (0: any free port) and returns the port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() = server?.stop(0)
    val url: String get() = "http://127.0.0.1:${server!!.address.port}/"

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val (status, answer) = try {
            200 to dispatch(ex)
        } catch (e: HttpError) {
            e.status to e.body
        } catch (e: Exception) {
            500 to mapOf("message" to (e.message ?: e.toString()))
        }
        val bytes = if (answer is Raw) answer.bytes else toJson(answer.takeUnless { it == Unit } ?: emptyMap<String, Any>()).toString().toByteArray()
        ex.responseHeaders.add("Content-Type", if (answer is Raw) answer.type else "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(ex: HttpExchange): Any? {
        val parts = ex.requestURI.path.trim('/').split('/')
        for (r in routes) {
            if (r.method != ex.requestMethod || r.parts.size != parts.size) continue
            val params = mutableMapOf<String, String>()
            if (!r.parts.indices.all { i -> r.parts[i] == parts[i] || (r.parts[i].startsWith("{") && params.put(r.parts[i].trim('{', '}'), parts[i]) == null) }) continue
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            val user: Row = if (r.open) mutableMapOf() else token?.let { tokens[it] }?.let { find("users", it) } ?: throw HttpError(401, "Unauthenticated.")
            val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val text = ex.requestBody.readBytes().decodeToString()
            @Suppress("UNCHECKED_CAST")
            val body = (if (text.isBlank()) mutableMapOf<String, Any?>() else fromJson(Json.parseToJsonElement(text))) as Row
            return Call(this, params, query, body, user, token).(r.handler)()
        }
        throw HttpError(404, "No route for ${ex.requestMethod} ${ex.requestURI.path}")
    }
}

fun Row.long(key: String): Long = when (val v = this[key]) { is Number -> v.toLong(); is String -> v.toLong(); else -> 0L }
fun Row.longOrNull(key: String): Long? = (this[key] as? Number)?.toLong() ?: (this[key] as? String)?.toLongOrNull()
fun Row.num(key: String): Double = when (val v = this[key]) { is Number -> v.toDouble(); is String -> v.toDoubleOrNull() ?: 0.0; else -> 0.0 }
fun Row.str(key: String): String? = this[key]?.toString()
fun Row.flag(key: String): Boolean = this[key] == true

fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is Map<*, *> -> JsonObject(v.entries.associate { (k, x) -> k.toString() to toJson(x) })
    is Iterable<*> -> JsonArray(v.map(::toJson))
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    else -> JsonPrimitive(v.toString())
}

fun fromJson(e: JsonElement): Any? = when (e) {
    is JsonObject -> e.mapValuesTo(linkedMapOf()) { fromJson(it.value) }
    is JsonArray -> e.mapTo(mutableListOf(), ::fromJson)
    is JsonNull -> null
    is JsonPrimitive -> if (e.isString) e.content else e.booleanOrNull ?: e.longOrNull ?: e.double
}

/** Runs the stub alone: the port comes from the first argument, else the erp.port setting, else 8080. */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: System.getProperty("erp.port")?.toIntOrNull() ?: 8080
    ErpStub().start(port)
    println("ERP stub server on http://127.0.0.1:$port/ (sign in as admin@erp.local / admin123)")
    Thread.currentThread().join()
}
