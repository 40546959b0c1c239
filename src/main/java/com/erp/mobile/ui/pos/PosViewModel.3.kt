package com.erp.mobile.ui.pos

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.R
import com.erp.mobile.data.local.ApiCache
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.ProductVariantDto
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.ListSerializer

class PosViewModel(
    private val context: Context,
    private val apiProvider: ApiProvider,
    private val apiCache: ApiCache,
) : ViewModel() {

    companion object {
        private const val K_PRODUCTS = "pos_products"
    }

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    /** Swap to another open cart; the shown cart's state is untouched. */
    fun switchCart(index: Int) {
        // Out-of-range indexes are clamped, e.g. 5 with three slots becomes 2; slots must be
        // non-empty or coerceIn throws.
        _state.update { it.copy(activeCartIdx = index.coerceIn(0, it.slots.lastIndex)) }
    }

    fun baseUrl(): String = apiProvider.baseUrl()

    /** Looks up a product by code in the current warehouse; null on any failure. */
    suspend fun lookup(code: String): ProductDto? = runCatching { apiProvider.api().lookupProduct(code.trim(), _state.value.warehouseId) }.getOrNull()

    /** Reloads the current warehouse's products in the background and caches them; without a warehouse it does a full load. */
    fun refresh() {
        // Without a warehouse this falls back to load() and never sets the refreshing flag.
        val warehouse = _state.value.warehouseId ?: run { load(); return }
        // Skips overlapping refreshes; the flag is cleared on both success and failure.
        if (_state.value.refreshing) return
        _state.update { it.copy(refreshing = true) }
        viewModelScope.launch {
            val fresh = runCatching {
                val products = apiProvider.api().products(limit = 300, warehouseId = warehouse).data
                apiCache.put("${K_PRODUCTS}_$warehouse", ListSerializer(ProductDto.serializer()), products)
                // The unsuffixed key always holds the list of whichever warehouse refreshed last.
                apiCache.put(K_PRODUCTS, ListSerializer(ProductDto.serializer()), products)
                products
            }
            fresh.onSuccess { products ->
                _state.update { it.copy(refreshing = false, products = products) }
            }
            // On failure the shown products stay as they were.
            fresh.onFailure { _state.update { it.copy(refreshing = false) } }
        }
    }

    fun setWarehouse(id: Long?) {
        _state.update { it.copy(warehouseId = id, needsWarehouse = false) }
        id?.let { loadProducts(it) }
    }
    fun requestWarehouseChange() {
        if (_state.value.warehouses.isNotEmpty()) _state.update { it.copy(needsWarehouse = true) }
    }
    fun cancelWarehouseSelection() =
        _state.update { if (it.warehouseId != null) it.copy(needsWarehouse = false) else it }
    fun setCustomer(id: Long?) = _state.update { withActiveCustomer(it, id) }

    /** Adds one unit of the product (or variant) to the active cart, refusing to go past tracked stock. */
    fun addProduct(p: ProductDto, variant: ProductVariantDto? = null) {
        val tier = "retail"
        // Each variant gets its own line, e.g. "12:7" versus "12" for the bare product.
        val key = if (variant != null) "${p.id}:${variant.id}" else p.id.toString()
        val price = variant?.priceFor(tier) ?: p.priceFor(tier)
        val name = if (variant != null) "${p.name} – ${variant.name}" else p.name
        val stock = when {
            !p.trackStock -> null
            // A variant without its own stock count uses the product's total.
            variant != null -> variant.totalStock ?: p.totalStock
            else -> p.totalStock
        }
        if (stock != null && stock <= 0) { _state.update { it.copy(error = context.getString(R.string.pos_out_of_stock_named, name)) }; return }
        _state.update { st ->
            val existing = st.cart.firstOrNull { it.key == key }
            when {
                // The stock captured here is what later quantity checks compare against.
                existing == null -> withActiveLines(st, st.cart + CartLine(key, p.id, variant?.id, name, price, 1.0, stock))
                stock != null && existing.qty + 1 > stock -> st.copy(error = context.getString(R.string.pos_only_available, qtyLabel(stock), name))
                else -> withActiveLines(st, st.cart.map { if (it.key == key) it.copy(qty = it.qty + 1) else it })
            }
        }
    }

    /** Set an exact line quantity. Clamped to stock; 0 or less removes the line. */
    fun setQty(key: String, qty: Double) {
        _state.update { st ->
            val line = st.cart.firstOrNull { it.key == key } ?: return@update st
            // Silently clamped, e.g. 10 with stock 4 becomes 4, with no error.
            val capped = line.stock?.let { qty.coerceAtMost(it) } ?: qty
            if (capped <= 0) withActiveLines(st, st.cart.filterNot { it.key == key })
            else withActiveLines(st, st.cart.map { if (it.key == key) it.copy(qty = capped) else it })
        }
    }

    /** Adjust a line quantity by [delta]; 0 or less removes the line, increases past stock are refused. */
    fun changeQty(key: String, delta: Double) {
        _state.update { st ->
            val line = st.cart.firstOrNull { it.key == key } ?: return@update st
            val next = line.qty + delta
            when {
                next <= 0 -> withActiveLines(st, st.cart.filterNot { it.key == key })
                // Only increases are checked, so decreases pass even when the quantity already
                // exceeds stock.
                delta > 0 && line.stock != null && next > line.stock ->
                    st.copy(error = context.getString(R.string.pos_only_available, qtyLabel(line.stock), line.name))
                else -> withActiveLines(st, st.cart.map { if (it.key == key) it.copy(qty = next) else it })
            }
        }
    }

}
