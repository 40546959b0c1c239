package com.erp.mobile.ui.pos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.local.dao.PendingSaleDao
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CreateCustomerRequest
import com.erp.mobile.data.remote.dto.CreateSaleRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import java.util.Locale

class PosViewModel(
    private val apiProvider: ApiProvider,
    private val pendingSaleDao: PendingSaleDao,
    private val json: Json,
) : ViewModel() {

    companion object

    private val _state = MutableStateFlow(State())

    private suspend fun flushPending() {
        // A failure reading the queue is treated as an empty queue, so nothing is sent.
        val pending = runCatching { pendingSaleDao.all() }.getOrDefault(emptyList())
        for (row in pending) {
            val request = runCatching {
                json.decodeFromString(CreateSaleRequest.serializer(), row.payload)
            }.getOrNull()
            if (request == null) {          // un-decodable; drop it
                runCatching { pendingSaleDao.delete(row.id) }
                continue
            }
            val sent = runCatching { apiProvider.api().createSale(request) }
            // Rows go out in the order all() returns them; stopping here keeps later sales from
            // being sent ahead of one that failed.
            if (sent.isFailure) break       // stop at the first failure; the rest stays queued
            runCatching { pendingSaleDao.delete(row.id) }
        }
    }

    /** Retry sending queued offline sales, then refresh the queued count. */
    fun syncPending() = viewModelScope.launch {
        flushPending()
        // If counting fails, the badge shows 0 rather than keeping the old count.
        val remaining = runCatching { pendingSaleDao.count() }.getOrDefault(0)
        _state.update { it.copy(queuedCount = remaining) }
    }

    fun dismissOfflineSaved() = _state.update { it.copy(offlineSaved = false) }

    fun createCustomer(name: String, phone: String?) {
        val n = name.trim(); if (n.isBlank()) return
        // Clears any earlier error; both the success and failure branches reset checkingOut.
        _state.update { it.copy(checkingOut = true, checkoutError = null) }
        viewModelScope.launch {
            runCatching {
                apiProvider.api().createCustomer(
                    CreateCustomerRequest(name = n, phone = phone?.trim()?.ifBlank { null })
                )
            }.onSuccess { c ->
                _state.update {
                    // The new customer goes first in the list and becomes the active one.
                    it.copy(checkingOut = false,
                        customers = listOf(c) + it.customers)
                        .withActiveCustomer(c.id)
                }
            }.onFailure { e ->
                val msg = (e as? HttpException)?.response()?.errorBody()?.string()
                    ?.let { extractServerError(it) } ?: e.message ?: "Error"
                _state.update { it.copy(checkingOut = false, checkoutError = msg) }
            }
        }
    }

    /** Matches stock-related wording in English, Arabic and Chinese. */
    private fun isStockMessage(msg: String): Boolean {
        // Locale.ROOT keeps the English match independent of the device language.
        val lower = msg.lowercase(Locale.ROOT)
        return lower.contains("stock") ||
            lower.contains("inventory") ||
            msg.contains("\u0645\u062e\u0632\u0648\u0646") ||
            msg.contains("\u5e93\u5b58")
    }

}
