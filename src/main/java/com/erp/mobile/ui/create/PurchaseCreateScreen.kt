package com.erp.mobile.ui.create

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.erp.mobile.R
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.PurchaseRequest
import com.erp.mobile.data.remote.dto.SupplierDto
import com.erp.mobile.data.remote.dto.WarehouseDto
import com.erp.mobile.ui.sales.AmountRow
import com.erp.mobile.util.formatMoney
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class CreatePurchaseState(
    val suppliers: List<SupplierDto> = emptyList(),
    val warehouses: List<WarehouseDto> = emptyList(),
    val products: List<ProductDto> = emptyList(),
    val supplierId: Long? = null,
    val warehouseId: Long? = null,
    /** Priced at the unit cost. */
    val lines: List<SaleLine> = emptyList(),
    /** Open the payment on the new purchase's detail. */
    val payNow: Boolean = false,
    val saving: Boolean = false,
    val error: String? = null,
)

@HiltViewModel
class CreatePurchaseVm @Inject constructor(private val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(CreatePurchaseState())
    val state: StateFlow<CreatePurchaseState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            runCatching { api.api().warehouses() to api.api().products(300, null).data }
                .onSuccess { (w, p) -> _state.update { it.copy(warehouses = w, products = p, warehouseId = (w.firstOrNull { x -> x.isDefaultRetail } ?: w.firstOrNull())?.id) } }
                .onFailure(::fail)
        }
    }

    /** Past the HTTP cache, so a supplier just added from this form is listed on return. */
    fun loadSuppliers() {
        viewModelScope.launch {
            runCatching { api.api().suppliers(300, "no-cache").data }
                .onSuccess { s -> _state.update { it.copy(suppliers = s) } }.onFailure(::fail)
        }
    }

    fun setSupplier(id: Long?) = _state.update { it.copy(supplierId = id) }
    fun setWarehouse(id: Long?) = _state.update { it.copy(warehouseId = id) }
    fun setPayNow(on: Boolean) = _state.update { it.copy(payNow = on) }
    fun add(p: ProductDto) = _state.update { it.copy(lines = it.lines + SaleLine(p.id, p.name, "1", p.costPrice)) }
    fun edit(i: Int, line: SaleLine?) = _state.update { it.copy(lines = replaceLine(it.lines, i, line)) }

    fun save(onSaved: (Long, Boolean) -> Unit) {
        val s = _state.value
        _state.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            runCatching { api.api().createPurchase(PurchaseRequest(s.supplierId, s.warehouseId, s.lines.map { it.toPurchaseItem() })) }
                .onSuccess { p -> _state.update { it.copy(saving = false) }; onSaved(p.id, s.payNow) }
                .onFailure { e -> _state.update { it.copy(saving = false, error = e.humanErrorMessage()) } }
        }
    }

    private fun fail(e: Throwable) = _state.update { it.copy(error = e.humanErrorMessage()) }
}

/** A new purchase: supplier, warehouse and lines at their unit cost; [onSaved] gets its id and whether to pay now. */
@Composable
fun PurchaseCreateScreen(onBack: () -> Unit, onSaved: (Long, Boolean) -> Unit, onCreateSupplier: () -> Unit, vm: CreatePurchaseVm = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    var query by rememberSaveable { mutableStateOf("") }
    // Again on return from adding a supplier.
    LaunchedEffect(Unit) { vm.loadSuppliers() }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.new_purchase), style = MaterialTheme.typography.titleLarge)
        Picker(stringResource(R.string.supplier), s.suppliers.map { it.id to it.name }, s.supplierId, vm::setSupplier)
        TextButton(onCreateSupplier) { Text(stringResource(R.string.new_supplier)) }
        if (s.warehouses.size > 1) Picker(stringResource(R.string.warehouse), s.warehouses.map { it.id to it.name }, s.warehouseId, vm::setWarehouse)
        OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.pick_product)) }, singleLine = true)
        if (query.isNotBlank()) s.products.filter { it.name.contains(query, true) || it.sku.contains(query, true) || it.barcode == query }.take(5).forEach { p ->
            TextButton({ vm.add(p); query = "" }) { Text("${p.name} · ${formatMoney(p.costPrice.toDoubleOrNull() ?: 0.0)}") }
        }
        SaleLinesEditor(s.lines, vm::edit, R.string.unit_cost)
        AmountRow(R.string.common_total, s.lines.sumOf { it.total })
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(s.payNow, vm::setPayNow)
            Text(stringResource(R.string.pay_supplier_now))
        }
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onBack) { Text(stringResource(R.string.cancel)) }
            Button({ vm.save(onSaved) }, enabled = s.supplierId != null && s.lines.isNotEmpty() && !s.saving) { Text(stringResource(R.string.save)) }
        }
    }
}
