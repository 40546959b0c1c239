package com.erp.mobile.ui.pos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.local.ApiCache
import com.erp.mobile.data.local.dao.PendingSaleDao
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ProductDto
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer

class PosViewModel(
    private val apiProvider: ApiProvider,
    private val apiCache: ApiCache,
    private val pendingSaleDao: PendingSaleDao,
) : ViewModel() {

    private val _state = MutableStateFlow(State())

    // ------------------------------------------------------------------
    // Auto-actualización del stock
    // ------------------------------------------------------------------

    /**
     * Refresca en segundo plano el stock de los productos del POS cada [STOCK_REFRESH_MS].
     *
     * Guarda la respuesta en caché y sincroniza también las ventas pendientes como parte del
     * ciclo offline-first.
     */
    private fun startAutoRefresh() {
        viewModelScope.launch {
            // Built once and reused on every cycle.
            val ser = ListSerializer(ProductDto.serializer())
            while (true) {
                // The wait comes before the first check, so the first refresh lands 20 s after
                // start. The loop ends only when viewModelScope is cancelled.
                delay(STOCK_REFRESH_MS)
                val s = _state.value
                val wh = s.warehouseId
                // nada que refrescar: sin sucursal elegida, ya estamos refrescando, o se está cobrando
                if (wh == null || s.loading || s.charging || s.refreshing || s.needsWarehouseSelection) continue
                // red caída → salta el ciclo en silencio; lo conserva el caché de la última actualización OK.
                val fresh = runCatching { apiProvider.api().products(perPage = 300, warehouseId = wh).data }.getOrNull()
                    ?: continue
                // A failed cache write is ignored and the fresh list still reaches the state. The
                // same list goes under both the per-warehouse key and the generic key.
                runCatching {
                    apiCache.put("pos_products_$wh", ser, fresh)
                    apiCache.put("pos_products", ser, fresh)
                }
                // si la sucursal se cambió mientras volaba la request, no pisar el catálogo nuevo.
                _state.update { st ->
                    if (st.warehouseId == wh) st.copy(products = fresh) else st
                }
                // The queue is flushed only when the state already shows pending sales. The count
                // is then re-read from the DAO, and a failed read is shown as 0.
                if (_state.value.pendingCount > 0) {
                    flushPending()
                    val count = runCatching { pendingSaleDao.count() }.getOrDefault(0)
                    _state.update { it.copy(pendingCount = count) }
                }
            }
        }
    }

    fun setSearch(s: String) = _state.update { it.copy(search = s) }
    fun setCategory(id: Long?) = _state.update { it.copy(categoryId = id) }

    companion object {
        /** intervalo entre refrescos automáticos del stock (ms). */
        private const val STOCK_REFRESH_MS = 20_000L
    }
}
