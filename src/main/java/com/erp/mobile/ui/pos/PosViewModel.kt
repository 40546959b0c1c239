package com.erp.mobile.ui.pos

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.local.ApiCache
import com.erp.mobile.data.local.dao.PendingSaleDao
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CashAccountSummaryDto
import com.erp.mobile.data.remote.dto.CustomerDto
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.WarehouseDto
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

@HiltViewModel
class PosViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val apiProvider: ApiProvider,
    private val apiCache: ApiCache,
    private val pendingSaleDao: PendingSaleDao,
    private val json: Json
) : ViewModel() {

    /**
     * lineNet for qty 2, price 10 and 15% is 2 × 10 × 0.85 = 17.0.
     */
    data class CartLine(
        val product: ProductDto,
        val qty: Double = 1.0,
        val unitPrice: Double,
        val discountPct: Double = 0.0
    ) { val lineNet get() = qty * unitPrice * (1 - discountPct / 100.0) }

    /** One independent cart. A POS may hold several (parked while another is served). */
    data class CartSlot(
        val lines: List<CartLine> = emptyList(),
        val customerId: Long? = null
    )

    data class State(
        val loading: Boolean = true,
        val error: String? = null,
        val warehouses: List<WarehouseDto> = emptyList(),
        val customers: List<CustomerDto> = emptyList(),
        val cashAccounts: List<CashAccountSummaryDto> = emptyList(),
        val warehouseId: Long? = null,
        val showWarehousePicker: Boolean = false,
        val products: List<ProductDto> = emptyList(),
        val search: String = "",
        val slots: List<CartSlot> = List(CART_SLOTS) { CartSlot() },
        val activeCart: Int = 0,
        val method: String = "cash",
        val cashAccountId: Long? = null,
        val tendered: Double = 0.0,
        val showCustomerPicker: Boolean = false,
        val submitting: Boolean = false,
        val result: PosSale? = null,
        val pendingCount: Int = 0,
        val offlineNotice: Boolean = false,
        val notice: String? = null,
        val dayOpen: Boolean = false,
        val showOpenDay: Boolean = false,
        val showCloseDay: Boolean = false,
        val cashDrawer: Double = 0.0,
        val currentUserId: Long? = null
    ) {
        // activeCart must stay within 0 until CART_SLOTS - 1.
        val cart get() = slots[activeCart].lines
        // Null when the slot's customer is not in the current list, for example after a refresh
        // drops an inactive customer.
        val customer get() = slots[activeCart].customerId?.let { id -> customers.firstOrNull { it.id == id } }
        /** Carts holding at least one line, for the parked switcher. */
        val activeCarts get() = slots.mapIndexedNotNull { i, s -> if (s.lines.isEmpty()) null else i }
        val subtotal get() = cart.sumOf { it.lineNet }
        // Zero when there is no subtotal, no matching customer, or a customer discount of zero or
        // less. A subtotal of 200 with 10% gives 20.
        val discountAmount: Double
            get() = if (subtotal <= 0) 0.0
                    else customer?.let { if (it.discountPct > 0) subtotal * it.discountPct / 100.0 else null }
                        ?: 0.0
        // Never negative. A subtotal of 200 less 20 gives a total of 180.
        val total: Double get() = (subtotal - discountAmount).coerceAtLeast(0.0)
        // Underpayment shows 0 rather than a negative amount. Tendering 200 against 180 gives 20.
        val change: Double get() = (tendered - total).coerceAtLeast(0.0)
        val owner get() = warehouses.firstOrNull { it.id == warehouseId }?.responsibleUserId
        // False while the user id is unknown, so an override is then required.
        val isOwner get() = currentUserId != null && currentUserId == owner
        val needsOverride get() = !isOwner
        val filteredProducts: List<ProductDto>
            get() = if (search.isBlank()) products
            else products.filter { it.name.contains(search, true) || it.sku.contains(search, true) }
    }

    private class PosData(
        val warehouses: List<WarehouseDto>,
        val customers: List<CustomerDto>,
        val cashAccounts: List<CashAccountSummaryDto>
    )

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    init { load(); startAutoRefresh() }

    companion object {
        private const val AUTO_REFRESH_MS = 20_000L
        const val CART_SLOTS = 3
    }

    /** Replaces the lines of the active cart slot. */
    private fun State.withActiveLines(lines: List<CartLine>): State {
        // The slot list is copied so the previous State keeps its own list.
        val s = slots.toMutableList()
        s[activeCart] = s[activeCart].copy(lines = lines)
        return copy(slots = s)
    }

    /** Replaces the customer of the active cart slot. */
    private fun State.withActiveCustomer(id: Long?): State {
        val s = slots.toMutableList()
        s[activeCart] = s[activeCart].copy(customerId = id)
        return copy(slots = s)
    }

    private fun loadProducts(warehouseId: Long) {
        viewModelScope.launch {
            runCatching { apiProvider.api().listWarehouseProducts(warehouseId).filter { it.sellable } }
                .onSuccess { _state.update { s -> s.copy(products = it) } }
        }
    }
    /**
     * Background refresh so a POS that stays open picks up fresh stock, products
     * and customers without manual work. It skips while no warehouse is chosen or
     * the warehouse picker is showing, and re-fetches from the server rather than
     * the cache. Stock changes are reported through [State.notice].
     */
    private fun startAutoRefresh() {
        viewModelScope.launch {
            while (true) {
                // Waits before the first pass, so the initial load from init is never doubled. A
                // skipped tick still waits the full interval.
                delay(AUTO_REFRESH_MS)
                val s = _state.value
                if (s.warehouseId == null || s.showWarehousePicker) continue
                flushPending()
                // The snapshot is taken before the network calls so the comparison is against what
                // the screen showed when this tick began.
                val beforeAvail = s.products.associate { it.id to it.totalAvailable }
                runCatching {
                    val wh = apiProvider.api().listWarehouses()
                    // Sorted by company name, or by "last first" when there is none.
                    val cu = apiProvider.api().listCustomers()
                        .filter { it.isActive }
                        .sortedBy { it.companyName ?: "${it.lastName} ${it.firstName}" }
                    val prod = apiProvider.api().listWarehouseProducts(s.warehouseId).filter { it.sellable }
                    // Keep the shared cache warm for the next open.
                    apiCache.put("pos_warehouses", ListSerializer(WarehouseDto.serializer()), wh)
                    apiCache.put("pos_customers", ListSerializer(CustomerDto.serializer()), cu)
                    // Counts three things: products flagged as newer catalog items, products whose
                    // available stock differs from the last snapshot, and products that are gone.
                    // With 2 flagged, 1 stock change and 1 removed, the count is 4. A newly listed
                    // product that is not flagged adds nothing, because the lookup in the old
                    // snapshot finds nothing.
                    val changed = prod.count { it.isNewerCatalogItem } +
                        prod.count { p -> beforeAvail[p.id]?.let { it != p.totalAvailable } == true } +
                        (beforeAvail.keys - prod.mapTo(HashSet(prod.size)) { it.id }).size
                    // Merge rather than replace: a fast double-tap in the cart must
                    // never be overwritten by a fetch that started before the tap.
                    _state.update { st ->
                        st.copy(
                            warehouses = wh,
                            customers = cu,
                            products = prod,
                            notice = if (changed > 0)
                                "$changed producto(s) catalog..."
                            else st.notice
                        )
                    }
                }
            }
        }
    }

    fun load() {
        // Loading is set synchronously, before the coroutine starts.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // Out-going queue first so it is cleared before the refresh below.
            flushPending()
            runCatching {
                val wh = apiCache.getOrFetch("pos_warehouses", ListSerializer(WarehouseDto.serializer()), 0L) {
                    apiProvider.api().listWarehouses()
                }
                val cu = apiCache.getOrFetch("pos_customers", ListSerializer(CustomerDto.serializer()), 0L) {
                    apiProvider.api().listCustomers()
                        .filter { it.isActive }
                        .sortedBy { it.companyName ?: "${it.lastName} ${it.firstName}" }
                }
                // A cash account failure falls back to an empty list and does not fail the load.
                // Warehouse or customer failures fail the whole load.
                val acc = runCatching {
                    apiCache.getOrFetch("pos_cash_accounts", ListSerializer(CashAccountSummaryDto.serializer()), 0L) {
                        apiProvider.api().listCashAccounts()
                    }
                }.getOrDefault(emptyList())
                PosData(wh, cu, acc)
            }.onSuccess { data ->
                    val pend = runCatching { pendingSaleDao.count() }.getOrDefault(0)
                    // POS-enabled active warehouses first; fall back to all active
                    // ones, then to all of them.
                    val posWh = data.warehouses.filter { it.isPosEnabled && it.isActive }
                        .ifEmpty { data.warehouses.filter { it.isActive } }
                        .ifEmpty { data.warehouses }
                    // Keep the warehouse already chosen while it is still offered.
                    val chosen = _state.value.warehouseId?.takeIf { id -> posWh.any { it.id == id } }
                        ?: posWh.singleOrNull()?.id
                    // Auto-pick when only one POS exists; with several, show the
                    // picker right away.
                    _state.update { it.copy(
                        loading = false,
                        warehouses = posWh,
                        customers = data.customers,
                        cashAccounts = data.cashAccounts.filter { a -> a.isActive },
                        warehouseId = chosen,
                        pendingCount = pend,
                        showWarehousePicker = chosen == null && posWh.size > 1
                    ) }
                    // Products are only fetched once a warehouse is chosen. A failed product fetch
                    // leaves the previous list in place.
                    chosen?.let { loadProducts(it) }
            }.onFailure { e -> _state.update { it.copy(loading = false, error = e.message ?: "Error") } }
        }
    }

    fun setSearch(v: String) = _state.update { it.copy(search = v) }
}
