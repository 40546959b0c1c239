package com.erp.mobile.ui.pos

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.R
import com.erp.mobile.data.local.ApiCache
import com.erp.mobile.data.local.dao.PendingSaleDao
import com.erp.mobile.data.local.entity.PendingSaleEntity
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CashAccountSummaryDto
import com.erp.mobile.data.remote.dto.CategoryRefDto
import com.erp.mobile.data.remote.dto.CreateCustomerRequest
import com.erp.mobile.data.remote.dto.CreateReturnItem
import com.erp.mobile.data.remote.dto.CreateReturnRequest
import com.erp.mobile.data.remote.dto.CreateSaleItem
import com.erp.mobile.data.remote.dto.CreateSaleRequest
import com.erp.mobile.data.remote.dto.CustomerDto
import com.erp.mobile.data.remote.dto.InitialPayment
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.ProductVariantDto
import com.erp.mobile.data.remote.dto.WarehouseDto
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import retrofit2.HttpException

private val posProductsListSer = ListSerializer(ProductDto.serializer())

// POS-enabled active warehouses first; fall back to all active ones, then to all of them.
private fun List<WarehouseDto>.forPos() =
    filter { it.isPosEnabled && it.isActive }.ifEmpty { filter { it.isActive } }.ifEmpty { this }

@HiltViewModel
class PosViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val apiProvider: ApiProvider,
    private val apiCache: ApiCache,
    private val pendingSaleDao: PendingSaleDao,
    private val json: Json
) : ViewModel() {

    /** A line in the cart. */
    data class CartLine(
        val key: String,
        val productId: Long,
        val variantId: Long?,
        val name: String,
        val unitPrice: Double,
        val qty: Double,
        val stock: Double?,
    ) { val lineTotal get() = unitPrice * qty }

    /** One independent cart — its lines + its own customer (null = walk-in). */
    data class CartSlot(
        val lines: List<CartLine> = emptyList(),
        val customerId: Long? = null
    )

    private class PosData(
        val warehouses: List<WarehouseDto>,
        val customers: List<CustomerDto>,
        val cashAccounts: List<CashAccountSummaryDto>
    )

    data class ReturnDoneInfo(val returnNumber: String, val refundAmount: Double)

    /**
     * An activeCart index outside slots reads as an empty walk-in cart rather than throwing.
     * Quantities may be fractional, so lines of 2 and 0.5 count as 2.5.
     */
    data class State(
        val loading: Boolean = true,
        val error: String? = null,
        val products: List<ProductDto> = emptyList(),
        val warehouses: List<WarehouseDto> = emptyList(),
        val customers: List<CustomerDto> = emptyList(),
        val cashAccounts: List<CashAccountSummaryDto> = emptyList(),
        val search: String = "",
        val tier: String = "retail",
        val warehouseId: Long? = null,
        // 3 independent carts, one active at a time
        val slots: List<CartSlot> = List(CART_SLOTS) { CartSlot() },
        val activeCart: Int = 0,
        val charging: Boolean = false,
        val chargeError: String? = null,
        val checkoutStockAlert: String? = null,
        val notice: String? = null,
        val completedSaleId: Long? = null,
        val creatingCustomer: Boolean = false,
        val pendingCount: Int = 0,        // sales saved offline, awaiting sync
        val offlineSaved: Boolean = false,
        val needsWarehouseSelection: Boolean = false,
        val selectedCategoryId: Long? = null,          // null = all categories
        val refreshing: Boolean = false,               // manual catalog refresh in progress
        val method: String = "cash",
        val cashAccountId: Long? = null,
        val tendered: Double = 0.0,
        val showCustomerPicker: Boolean = false,
        val submitting: Boolean = false,
        val offlineNotice: Boolean = false,
        val dayOpen: Boolean = false,
        val showOpenDay: Boolean = false,
        val showCloseDay: Boolean = false,
        val cashDrawer: Double = 0.0,
        val currentUserId: Long? = null,
        // Return flow
        val returnCart: List<CartLine> = emptyList(),
        val returnRestock: Boolean = true,
        val returnRefund: Boolean = true,   // cash refund
        val returning: Boolean = false,
        val returnDone: ReturnDoneInfo? = null,
    ) {
        /** The lines of whichever cart is active. */
        val cart: List<CartLine> get() = slots.getOrElse(activeCart) { CartSlot() }.lines
        /** Total quantity per cart. */
        val cartCounts: List<Double> get() = slots.map { it.lines.sumOf { l -> l.qty } }
        /** Customer of the active cart (null = walk-in). */
        val customerId: Long? get() = slots.getOrElse(activeCart) { CartSlot() }.customerId
        // Null when the slot's customer is not in the current list, for example after a refresh
        // drops an inactive customer.
        val customer get() = slots[activeCart].customerId?.let { id -> customers.firstOrNull { it.id == id } }
        /** Carts holding at least one line, for the parked switcher. */
        val activeCarts get() = slots.mapIndexedNotNull { i, s -> if (s.lines.isEmpty()) null else i }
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

        /** Distinct categories derived from the loaded products, sorted by id. */
        val categories: List<CategoryRefDto>
            get() = products.mapNotNull { it.category }.distinctBy { it.id }.sortedBy { it.id }

        /** Products filtered by the selected category chip + the search query. */
        val filteredProducts: List<ProductDto>
            get() {
                var base = products
                // The category filter runs before the search, so a query only matches within the
                // selected chip.
                selectedCategoryId?.let { id -> base = base.filter { it.category?.id == id } }
                // A query of only whitespace leaves the list unfiltered rather than matching
                // nothing.
                val q = search.trim()
                // Products without a barcode can still match on name or SKU.
                if (q.isNotBlank()) base = base.filter {
                    it.name.contains(q, ignoreCase = true) ||
                        it.sku.contains(q, ignoreCase = true) ||
                        (it.barcode?.contains(q, ignoreCase = true) == true)
                }
                return base
            }

        /**
         * An empty cart sums to 0.0.
         */
        val subtotal: Double get() = cart.sumOf { it.lineTotal }
        val returnSubtotal: Double get() = returnCart.sumOf { it.lineTotal }
        val itemCount: Double get() = cart.sumOf { it.qty }
        /**
         * Null when no customer is chosen or the chosen id is not in the loaded list.
         */
        val customerName: String? get() = customers.find { it.id == customerId }?.name
        val warehouseName: String? get() = warehouses.find { it.id == warehouseId }?.name
    }

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    init { load(); startAutoRefresh() }

    companion object {
        private const val AUTO_REFRESH_MS = 20_000L
        const val CART_SLOTS = 3
        private const val K_PRODUCTS = "pos_products"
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

    /** Pull the most useful message out of a JSON error body. */
    private fun extractServerError(body: String): String? = runCatching {
        // Malformed JSON throws here, and runCatching turns that into a null result instead of a
        // crash.
        val root = Json.parseToJsonElement(body)
        // A root that is an array or a bare value has no fields to read, so it yields null.
        val obj = root as? JsonObject ?: return@runCatching null
        // {"errors": {"field": ["…"]}}  → first validation message
        val errors = obj["errors"] as? JsonObject
        // Only the first field in the object's iteration order is used; its other messages and
        // other fields are dropped.
        val firstField = errors?.values?.firstOrNull()
        // An empty array or a non-primitive first entry leaves this null, so the top-level message
        // is tried next.
        val firstMsg = (firstField as? JsonArray)
            ?.firstOrNull()
            .let { it as? JsonPrimitive }
            ?.content
        // A validation message takes priority over the top-level "message".
        firstMsg ?: (obj["message"] as? JsonPrimitive)?.content
    }.getOrNull()

    /** Matches stock-related wording in English, Arabic and Chinese. */
    private fun isStockMessage(msg: String): Boolean {
        // Locale.ROOT keeps the English match independent of the device language.
        val lower = msg.lowercase(Locale.ROOT)
        return lower.contains("stock") ||
            lower.contains("inventory") ||
            msg.contains("\u0645\u062e\u0632\u0648\u0646") ||
            msg.contains("\u5e93\u5b58")
    }

    // Whole quantities are shown without a decimal part.
    internal fun qtyLabel(q: Double): String = if (q % 1.0 == 0.0) q.toLong().toString() else q.toString()

    /**
     * POS products: fetched from the network and cached locally for the warehouse and as a general
     * list; on failure the warehouse's cache is used, then the last cached general list.
     */
    private fun loadProducts(warehouseId: Long) {
        viewModelScope.launch {
            val key = "${K_PRODUCTS}_$warehouseId"
            // The cache writes run inside runCatching, so if one throws, the fetched rows are dropped and
            // the code falls back to the cache.
            val fresh = runCatching {
                val data = apiProvider.api().products(perPage = 300, warehouseId = warehouseId).data.filter { it.sellable }
                apiCache.put(key, posProductsListSer, data)
                // The shared key holds whichever warehouse loaded last. It serves warehouses that have no
                // entry of their own.
                apiCache.put(K_PRODUCTS, posProductsListSer, data)
                data
            }.getOrNull()
            val rows = fresh
                ?: apiCache.get(key, posProductsListSer, Long.MAX_VALUE)
                ?: apiCache.get(K_PRODUCTS, posProductsListSer, Long.MAX_VALUE)
            // If the network and both caches all fail, the current products are kept rather than cleared.
            if (rows != null) {
                _state.update { it.copy(products = rows) }
            }
        }
    }
    /**
     * Background refresh so a POS that stays open picks up fresh stock, products
     * and customers without manual work. It skips while no warehouse is chosen or
     * the warehouse picker is showing, and re-fetches from the server rather than
     * the cache. Stock changes are reported through [State.notice].
     *
     * Caches the response and also syncs the pending sales, as part of the offline-first
     * cycle.
     */
    private fun startAutoRefresh() {
        viewModelScope.launch {
            while (true) {
                // Waits before the first pass, so the initial load from init is never doubled. A
                // skipped tick still waits the full interval.
                delay(AUTO_REFRESH_MS)
                val s = _state.value
                val wh = s.warehouseId
                // Nothing to refresh: no warehouse chosen, already refreshing, or charging.
                if (wh == null || s.loading || s.charging || s.refreshing || s.needsWarehouseSelection) continue
                // The snapshot is taken before the network calls so the comparison is against what
                // the screen showed when this tick began.
                val beforeAvail = s.products.associate { it.id to it.totalAvailable }
                // Network down → skip the cycle silently; the cache of the last good refresh stays.
                val prod = runCatching { apiProvider.api().products(perPage = 300, warehouseId = wh, cacheControl = "no-cache").data.filter { it.sellable } }.getOrNull()
                    ?: continue
                // A failed cache write is ignored and the fresh list still reaches the state. The
                // same list goes under both the per-warehouse key and the generic key.
                runCatching {
                    apiCache.put("${K_PRODUCTS}_$wh", posProductsListSer, prod)
                    apiCache.put(K_PRODUCTS, posProductsListSer, prod)
                }
                runCatching {
                    val whs = loadWarehouses()
                    // The picker keeps offering the same warehouses as after the first load.
                    val posWh = whs.forPos()
                    // Sorted by company name, or by "last first" when there is none.
                    val cu = loadCustomers()
                        .filter { it.isActive }
                        .sortedBy { it.companyName ?: "${it.lastName} ${it.firstName}" }
                    // Keep the shared cache warm for the next open.
                    apiCache.put("pos_warehouses", ListSerializer(WarehouseDto.serializer()), whs)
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
                    // If the warehouse changed while the request was in flight, keep the new catalogue.
                    _state.update { st ->
                        if (st.warehouseId != wh) st.copy(warehouses = posWh, customers = cu)
                        else st.copy(
                            warehouses = posWh,
                            customers = cu,
                            products = prod,
                            notice = if (changed > 0)
                                "$changed producto(s) catalog..."
                            else st.notice
                        )
                    }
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

    fun load() {
        // Loading is set synchronously, before the coroutine starts.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // Out-going queue first so it is cleared before the refresh below.
            flushPending()
            runCatching {
                val wh = apiCache.getOrFetch("pos_warehouses", ListSerializer(WarehouseDto.serializer()), 0L) {
                    loadWarehouses()
                }
                val cu = apiCache.getOrFetch("pos_customers", ListSerializer(CustomerDto.serializer()), 0L) {
                    loadCustomers()
                        .filter { it.isActive }
                        .sortedBy { it.companyName ?: "${it.lastName} ${it.firstName}" }
                }
                // A cash account failure falls back to an empty list and does not fail the load.
                // Warehouse or customer failures fail the whole load.
                val acc = runCatching {
                    apiCache.getOrFetch("pos_cash_accounts", ListSerializer(CashAccountSummaryDto.serializer()), 0L) {
                        loadCashAccounts()
                    }
                }.getOrDefault(emptyList())
                PosData(wh, cu, acc)
            }.onSuccess { data ->
                    val pend = runCatching { pendingSaleDao.count() }.getOrDefault(0)
                    val posWh = data.warehouses.forPos()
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
                        needsWarehouseSelection = chosen == null && posWh.size > 1
                    ) }
                    // Products are only fetched once a warehouse is chosen. A failed product fetch
                    // leaves the previous list in place.
                    chosen?.let { loadProducts(it) }
            }.onFailure { e -> _state.update { it.copy(loading = false, error = e.message ?: "Error") } }
        }
    }

    /** Reloads the current warehouse's products in the background and caches them; without a warehouse it does a full load. */
    fun refresh() {
        // Without a warehouse this falls back to load() and never sets the refreshing flag.
        val warehouse = _state.value.warehouseId ?: run { load(); return }
        // Skips overlapping refreshes; the flag is cleared on both success and failure.
        if (_state.value.refreshing) return
        _state.update { it.copy(refreshing = true) }
        viewModelScope.launch {
            val fresh = runCatching {
                val products = apiProvider.api().products(perPage = 300, warehouseId = warehouse, cacheControl = "no-cache").data
                apiCache.put("${K_PRODUCTS}_$warehouse", posProductsListSer, products)
                // The unsuffixed key always holds the list of whichever warehouse refreshed last.
                apiCache.put(K_PRODUCTS, posProductsListSer, products)
                products
            }
            fresh.onSuccess { products ->
                _state.update { it.copy(refreshing = false, products = products) }
            }
            // On failure the shown products stay as they were.
            fresh.onFailure { _state.update { it.copy(refreshing = false) } }
        }
    }

    /** Looks up a product by code in the current warehouse; null on any failure. */
    suspend fun lookup(code: String): ProductDto? = runCatching { apiProvider.api().lookupProduct(code.trim(), _state.value.warehouseId) }.getOrNull()

    fun baseUrl(): String = apiProvider.baseUrl().orEmpty()

    fun setSearch(v: String) = _state.update { it.copy(search = v) }
    fun setCategory(id: Long?) = _state.update { it.copy(selectedCategoryId = id) }

    fun setWarehouse(id: Long?) {
        _state.update { it.copy(warehouseId = id, needsWarehouseSelection = false) }
        id?.let { loadProducts(it) }
    }
    fun requestWarehouseChange() {
        if (_state.value.warehouses.isNotEmpty()) _state.update { it.copy(needsWarehouseSelection = true) }
    }
    fun cancelWarehouseSelection() =
        _state.update { if (it.warehouseId != null) it.copy(needsWarehouseSelection = false) else it }

    /** Swap to another open cart; the shown cart's state is untouched. */
    fun switchCart(index: Int) {
        // Out-of-range indexes are clamped, e.g. 5 with three slots becomes 2; slots must be
        // non-empty or coerceIn throws.
        _state.update { it.copy(activeCart = index.coerceIn(0, it.slots.lastIndex)) }
    }

    fun setCustomer(id: Long?) = _state.update { it.withActiveCustomer(id) }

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
                existing == null -> st.withActiveLines(st.cart + CartLine(key, p.id, variant?.id, name, price, 1.0, stock))
                stock != null && existing.qty + 1 > stock -> st.copy(error = context.getString(R.string.pos_only_available, qtyLabel(stock), name))
                else -> st.withActiveLines(st.cart.map { if (it.key == key) it.copy(qty = it.qty + 1) else it })
            }
        }
    }

    /** Set an exact line quantity. Clamped to stock; 0 or less removes the line. */
    fun setQty(key: String, qty: Double) {
        _state.update { st ->
            val line = st.cart.firstOrNull { it.key == key } ?: return@update st
            // Silently clamped, e.g. 10 with stock 4 becomes 4, with no error.
            val capped = line.stock?.let { qty.coerceAtMost(it) } ?: qty
            if (capped <= 0) st.withActiveLines(st.cart.filterNot { it.key == key })
            else st.withActiveLines(st.cart.map { if (it.key == key) it.copy(qty = capped) else it })
        }
    }

    /** Adjust a line quantity by [delta]; 0 or less removes the line, increases past stock are refused. */
    fun changeQty(key: String, delta: Double) {
        _state.update { st ->
            val line = st.cart.firstOrNull { it.key == key } ?: return@update st
            val next = line.qty + delta
            when {
                next <= 0 -> st.withActiveLines(st.cart.filterNot { it.key == key })
                // Only increases are checked, so decreases pass even when the quantity already
                // exceeds stock.
                delta > 0 && line.stock != null && next > line.stock ->
                    st.copy(error = context.getString(R.string.pos_only_available, qtyLabel(line.stock), line.name))
                else -> st.withActiveLines(st.cart.map { if (it.key == key) it.copy(qty = next) else it })
            }
        }
    }

    fun removeLine(key: String) = _state.update {
        it.withActiveLines(it.cart.filterNot { l -> l.key == key })
    }
    /**
     * Clearing the cart also clears the selected customer.
     */
    fun clearCart() = _state.update { it.withActiveLines(emptyList()).withActiveCustomer(null) }

    fun createCustomer(name: String, phone: String?) {
        val n = name.trim(); if (n.isBlank()) return
        // Clears any earlier error; both the success and failure branches reset creatingCustomer.
        _state.update { it.copy(creatingCustomer = true, chargeError = null) }
        viewModelScope.launch {
            runCatching {
                apiProvider.api().createCustomer(
                    CreateCustomerRequest(name = n, phone = phone?.trim()?.ifBlank { null })
                )
            }.onSuccess { c ->
                _state.update {
                    // The new customer goes first in the list and becomes the active one.
                    it.copy(creatingCustomer = false,
                        customers = listOf(c) + it.customers)
                        .withActiveCustomer(c.id)
                }
            }.onFailure { e ->
                val msg = (e as? HttpException)?.response()?.errorBody()?.string()
                    ?.let { extractServerError(it) } ?: e.message ?: "Error"
                _state.update { it.copy(creatingCustomer = false, chargeError = msg) }
            }
        }
    }

    fun checkout(method: String? = null, amountPaid: Double? = null, cashAccountId: Long? = null) {
        // The request is built from this one snapshot, so edits to the cart after this point do
        // not change the sale being sent.
        val st = _state.value
        val wh = st.warehouseId ?: run {
            _state.update { it.copy(chargeError = "Select a warehouse") }; return
        }
        // An empty cart returns without setting any error or charging flag.
        if (st.cart.isEmpty()) return

        // Price tier selected for this sale.
        val tier = st.tier

        val req = CreateSaleRequest(
            customerId = st.customerId,        // null = walk-in retail
            warehouseId = wh,
            priceTier = tier,
            items = st.cart.map {
                CreateSaleItem(
                    productId = it.productId,
                    variantId = it.variantId,
                    qty = it.qty,
                    unitPrice = it.unitPrice,
                    priceTier = tier,
                )
            },
            // POS sales are billed as invoices.
            billedOn = "invoiced",
            // Immediate payment only when an amount was taken up front;
            // otherwise no payment is sent and the sale is on credit.
            initialPayment = if (method != null && amountPaid != null && amountPaid > 0) {
                // The payment is capped at the subtotal, so paying 100 on an 80.00 sale records
                // 80.00. A missing method, a missing amount or an amount of zero or less sends no
                // payment at all.
                InitialPayment(
                    amount = minOf(amountPaid, st.subtotal), // never record more than the total
                    method = method,
                    bankAccountId = cashAccountId,
                )
            } else null,
        )

        // Every outcome below resets charging to false: success, offline queueing, and
        // rejection.
        _state.update { it.copy(charging = true, chargeError = null) }
        viewModelScope.launch {
            runCatching { apiProvider.api().createSale(req) }
                .onSuccess { sale ->
                    // Wipe the basket AND the attached account so the next
                    // transaction starts clean and is a walk-in unless a customer
                    // is attached again. Also push any offline-queued sales.
                    _state.update { it.copy(charging = false, completedSaleId = sale.id).withActiveLines(emptyList()).withActiveCustomer(null) }
                    flushPending()
                    // The count is read after flushPending, so pendingCount reflects only the sales
                    // still queued. A failed count falls back to 0.
                    val pending = runCatching { pendingSaleDao.count() }.getOrDefault(0)
                    _state.update { it.copy(pendingCount = pending) }
                }
                .onFailure { err ->
                    when (err) {
                        // Network failure: keep the sale in the offline queue.
                        is IOException -> enqueueOffline(req)
                        else -> {
                            // Real HTTP/validation rejection — surface it rather than queueing a
                            // sale that would just fail again.
                            val msg = when (err) {
                                is HttpException -> err.response()?.errorBody()?.string()
                                    ?.let { extractServerError(it) } ?: err.message ?: "Error"
                                else -> err.message ?: "Error"
                            }
                            _state.update {
                                // Stock rejections go to checkoutStockAlert rather than
                                // chargeError, so the screen can show them separately.
                                if (isStockMessage(msg)) it.copy(charging = false, checkoutStockAlert = msg)
                                else it.copy(charging = false, chargeError = msg)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Insert errors are swallowed. The cart and customer are cleared either way, and pendingCount
     * is read back from the table, so the count shows whether the insert actually landed.
     */
    private suspend fun enqueueOffline(req: CreateSaleRequest) {
        runCatching {
            pendingSaleDao.insert(PendingSaleEntity(payload = json.encodeToString(req)))
        }
        val pending = runCatching { pendingSaleDao.count() }.getOrDefault(0)
        _state.update {
            it.copy(
                charging = false,
                offlineSaved = true,
                pendingCount = pending
            ).withActiveLines(emptyList()).withActiveCustomer(null)
        }
    }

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
        _state.update { it.copy(pendingCount = remaining) }
    }

    fun dismissOfflineSaved() = _state.update { it.copy(offlineSaved = false) }

    // --- Returns ---
    fun setReturnRestock(v: Boolean) = _state.update { it.copy(returnRestock = v) }
    fun setReturnRefund(v: Boolean) = _state.update { it.copy(returnRefund = v) }
    fun dismissReturnDone() = _state.update { it.copy(returnDone = null) }

    fun addReturnProduct(p: ProductDto, variant: ProductVariantDto? = null) {
        val tier = "retail"
        // Each variant gets its own line, keyed "productId:variantId". Adding the same key again
        // raises its quantity by one instead of adding a line.
        val key = if (variant != null) "${p.id}:${variant.id}" else p.id.toString()
        // Uses the variant's retail price when there is one, otherwise the product's.
        val unit = variant?.priceFor(tier) ?: p.priceFor(tier)
        val name = if (variant != null) "${p.name} – ${variant.name}" else p.name
        _state.update { st ->
            val exists = st.returnCart.any { it.key == key }
            if (exists) st.copy(returnCart = st.returnCart.map {
                if (it.key == key) it.copy(qty = it.qty + 1) else it
            }) else st.copy(
                returnCart = st.returnCart + CartLine(key, p.id, variant?.id, name, unit, 1.0, null)
            )
        }
    }

    fun changeReturnQty(key: String, delta: Double) = _state.update { st ->
        val l = st.returnCart.firstOrNull { it.key == key } ?: return@update st
        val next = l.qty + delta
        // A line whose quantity would drop to zero or below is removed, so 1.0 with a delta of
        // -1.0 drops the line. An unknown key leaves the state unchanged.
        if (next <= 0) st.copy(returnCart = st.returnCart.filterNot { it.key == key })
        else st.copy(returnCart = st.returnCart.map { if (it.key == key) it.copy(qty = next) else it })
    }

    fun removeReturnLine(key: String) =
        _state.update { it.copy(returnCart = it.returnCart.filterNot { l -> l.key == key }) }
    fun clearReturnCart() = _state.update { it.copy(returnCart = emptyList()) }

    fun processReturn(cashAccountId: Long?) {
        val st = _state.value
        val warehouseId = st.warehouseId
        // A missing warehouse is reported as an error, but an empty return cart just returns.
        if (warehouseId == null) { _state.update { it.copy(chargeError = "Select a warehouse") }; return }
        if (st.returnCart.isEmpty()) return

        // The account is looked up only when refunding. An id that is not in cashAccounts gives
        // null, so no account id is sent and the method falls back to cash.
        val account = if (st.returnRefund) st.cashAccounts.firstOrNull { it.id == cashAccountId } else null
        // A missing account or any other account type maps to "cash".
        val method = when (account?.type) {
            "bank" -> "bank_transfer"
            "mobile_wallet" -> "mobile"
            else -> "cash"
        }

        val body = CreateReturnRequest(
            warehouse_id = warehouseId,
            customer_id = st.customerId,
            refund_mode = if (st.returnRefund) "refund" else "none",
            cash_account_id = if (st.returnRefund) account?.id else null,
            refund_method = if (st.returnRefund) method else null,
            restock = st.returnRestock,
            items = st.returnCart.map {
                CreateReturnItem(it.productId, it.variantId, it.qty, it.unitPrice)
            }
        )
        _state.update { it.copy(returning = true, chargeError = null) }
        viewModelScope.launch {
            // Any failure is caught. The server's error body is preferred, then the exception
            // message, then "Error".
            runCatching { apiProvider.api().createBlindReturn(body) }
                .onSuccess { resp ->
                    _state.update {
                        // A success clears the return cart. The return number and refund amount
                        // are kept until dismissReturnDone.
                        it.copy(
                            returning = false,
                            returnCart = emptyList(),
                            returnDone = ReturnDoneInfo(resp.return_number, resp.refund_amount)
                        )
                    }
                }
                .onFailure { e ->
                    val msg = (e as? HttpException)?.response()?.errorBody()?.string()
                        ?.let { extractServerError(it) } ?: e.message ?: "Error"
                    _state.update { it.copy(returning = false, chargeError = msg) }
                }
        }
    }

    fun dismissCompleted() = _state.update { it.copy(completedSaleId = null) }
    fun dismissChargeError() = _state.update { it.copy(chargeError = null) }
    fun dismissStockAlert() = _state.update { it.copy(checkoutStockAlert = null) }
    fun dismissNotice() = _state.update { it.copy(notice = null) }
}
