package com.erp.mobile.util

import java.io.IOException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.HttpException

/** A message fit to show: the server's own "message" for an HTTP error, a plain line for a network failure. */
fun Throwable.humanErrorMessage(): String = when (this) {
    is HttpException -> runCatching {
        Json.parseToJsonElement(response()?.errorBody()?.string().orEmpty()).jsonObject["message"]!!.jsonPrimitive.content
    }.getOrNull() ?: "Server error (HTTP ${code()})"
    is IOException -> "Cannot reach the server. Check the connection and try again."
    else -> message ?: javaClass.simpleName
}
