/*
 * Builds a new sale in one state flow. On start it loads the warehouses and picks one, and picking
 * a warehouse loads that warehouse's products. Customers load only when the screen calls
 * loadCustomers. The screen then adds and edits lines and picks the customer and tier, and save
 * posts the request. A failure in any of the loaders lands in the shared error field.
 */
package com.erp.mobile.ui.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CreateSaleRequest
import com.erp.mobile.data.remote.dto.CustomerDto
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.WarehouseDto
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class CreateSaleState(
    val customers: List<CustomerDto> = emptyList(),
    val warehouses: List<WarehouseDto> = emptyList(),
    val products: List<ProductDto> = emptyList(),
    val customerId: Long? = null,
    val warehouseId: Long? = null,
    val tier: String = "retail",
    val lines: List<SaleLine> = emptyList(),
    /** Open the payment on the new sale's detail. */
    val collectNow: Boolean = false,
    val saving: Boolean = false,
    val error: String? = null,
) {
    /**
     * total adds up each line's total, so a sale with no lines gives 0.0.
     */
    val total: Double get() = lines.sumOf { it.total }
}

@HiltViewModel
class CreateSaleVm @Inject constructor(private val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(CreateSaleState())
    val state: StateFlow<CreateSaleState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // The default retail warehouse is picked first, otherwise the first warehouse. If
            // there are none, setWarehouse still runs with a null id and asks for products with a
            // null warehouse id.
            runCatching { api.api().warehouses() }
                .onSuccess { w -> _state.update { it.copy(warehouses = w) }; setWarehouse((w.firstOrNull { it.isDefaultRetail } ?: w.firstOrNull())?.id) }
                .onFailure(::fail)
        }
    }

    /** Past the HTTP cache, so a customer just added from this form is listed on return. */
    fun loadCustomers() {
        viewModelScope.launch {
            runCatching { api.api().customers(300, "no-cache").data }
                .onSuccess { c -> _state.update { it.copy(customers = c) } }.onFailure(::fail)
        }
    }

    /**
     * Changing the warehouse replaces the product list but keeps the existing lines and their
     * prices.
     */
    fun setWarehouse(id: Long?) {
        _state.update { it.copy(warehouseId = id) }
        viewModelScope.launch {
            runCatching { api.api().products(300, id).data }
                .onSuccess { p -> _state.update { it.copy(products = p) } }.onFailure(::fail)
        }
    }

    fun setCustomer(id: Long?) = _state.update { it.copy(customerId = id) }
    fun setCollectNow(on: Boolean) = _state.update { it.copy(collectNow = on) }

    /** A new tier re-prices each line from its product's list prices. */
    fun setTier(tier: String) = _state.update { s ->
        s.copy(tier = tier, lines = s.lines.map { l -> s.products.firstOrNull { it.id == l.productId }?.let { l.copy(price = it.priceFor(tier).toString()) } ?: l })
    }

    /**
     * Each add appends a new line with quantity "1", even when the product is already on the sale.
     * The price comes from the current tier, stored as text; for example, 12.5 is stored as
     * "12.5".
     */
    fun add(p: ProductDto) = _state.update { it.copy(lines = it.lines + SaleLine(p.id, p.name, "1", p.priceFor(it.tier).toString())) }
    fun edit(i: Int, line: SaleLine?) = _state.update { it.copy(lines = replaceLine(it.lines, i, line)) }

    /**
     * onSaved receives the new sale's id and the collectNow flag as it stood when save was
     * pressed.
     */
    fun save(onSaved: (Long, Boolean) -> Unit) {
        val s = _state.value
        // With no warehouse chosen, save returns without setting saving or an error.
        val wh = s.warehouseId ?: return
        _state.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            // The request is built from the snapshot s taken before the launch, so edits made
            // while saving are not sent. Each line is converted with the tier of that snapshot.
            runCatching { api.api().createSale(CreateSaleRequest(s.customerId, wh, s.tier, s.lines.map { it.toItem(s.tier) }, billedOn = "invoiced")) }
                .onSuccess { sale -> _state.update { it.copy(saving = false) }; onSaved(sale.id, s.collectNow) }
                .onFailure { e -> _state.update { it.copy(saving = false, error = e.humanErrorMessage()) } }
        }
    }

    /**
     * fail only sets the error. The loaders use it and save does not, so fail never touches the
     * saving flag.
     */
    private fun fail(e: Throwable) = _state.update { it.copy(error = e.humanErrorMessage()) }
}
