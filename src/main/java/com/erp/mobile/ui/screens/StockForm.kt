/*
 * Shared stock movement form. StockFormVm loads the products and warehouses into one
 * StockFormState and runs whatever API call a subclass passes to post; StockInVm and StockOutVm
 * differ only in that call. The StockForm composable draws the common product, warehouse and
 * quantity inputs, and lets the caller add its own fields and a ready flag. It calls onSave with
 * the three common values, and the caller builds the request and calls save. When the state turns
 * done, the form calls onDone.
 */
package com.erp.mobile.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.erp.mobile.R
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.api.ErpApi
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.StockInRequest
import com.erp.mobile.data.remote.dto.StockOutRequest
import com.erp.mobile.data.remote.dto.WarehouseDto
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * done becomes true after a successful post and is never reset by this class.
 */
data class StockFormState(
    val products: List<ProductDto> = emptyList(),
    val warehouses: List<WarehouseDto> = emptyList(),
    val saving: Boolean = false,
    val error: String? = null,
    val done: Boolean = false,
)

/** A stock movement form: loads the products and warehouses to pick from, then posts the movement. */
abstract class StockFormVm(private val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(StockFormState())
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // Both lists are fetched in one attempt, so a failed warehouse fetch drops the
            // products too. The products call passes null where WarehouseDetailVm passes a
            // warehouse id.
            runCatching { api.api().run { products(300, null).data to warehouses() } }
                .onSuccess { (p, w) -> _state.update { it.copy(products = p, warehouses = w) } }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }

    /**
     * Sets saving and clears the old error before launching, then runs call with the API as
     * receiver. Any exception, including an HTTP error such as a 422, becomes the error message
     * and sets saving back to false, which enables Save again.
     */
    protected fun post(call: suspend ErpApi.() -> Unit) {
        _state.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            runCatching { api.api().call() }
                .onSuccess { _state.update { it.copy(saving = false, done = true) } }
                .onFailure { e -> _state.update { it.copy(saving = false, error = e.humanErrorMessage()) } }
        }
    }
}

@HiltViewModel
class StockInVm @Inject constructor(api: ApiProvider) : StockFormVm(api) {
    /**
     * The request body is built by the screen; this only chooses the endpoint.
     */
    fun save(body: StockInRequest) = post { stockIn(body) }
}

@HiltViewModel
class StockOutVm @Inject constructor(api: ApiProvider) : StockFormVm(api) {
    /** The server refuses more than the warehouse holds (422). */
    fun save(body: StockOutRequest) = post { stockOut(body) }
}

/**
 * Product, warehouse and quantity pickers, then [fields] (the movement's own fields); Save is enabled
 * when all are given and [ready], and calls [onSave] with product id, warehouse id and quantity.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun StockForm(
    title: String, vm: StockFormVm, onBack: () -> Unit, onDone: () -> Unit, ready: Boolean,
    fields: @Composable () -> Unit, onSave: (Long, Long, Double) -> Unit,
) {
    val s by vm.state.collectAsStateWithLifecycle()
    // The selections live in the composition, not in the view model.
    var product by remember { mutableStateOf<ProductDto?>(null) }
    var warehouse by remember { mutableStateOf<WarehouseDto?>(null) }
    var qty by remember { mutableStateOf("") }
    // Fires once, when done becomes true.
    LaunchedEffect(s.done) { if (s.done) onDone() }
    Scaffold(topBar = { TopAppBar({ Text(title) }, navigationIcon = { IconButton(onBack) { Icon(Icons.Filled.ArrowBack, null) } }) }) { pad ->
        Column(Modifier.padding(pad).padding(16.dp).verticalScroll(rememberScrollState())) {
            Picker(stringResource(R.string.pick_product), s.products, product?.name, { it.name }) { product = it }
            // With no warehouse picked, the first loaded warehouse is both shown and used, so a
            // list of one warehouse needs no pick.
            Picker(stringResource(R.string.warehouse), s.warehouses, (warehouse ?: s.warehouses.firstOrNull())?.name, { it.name }) { warehouse = it }
            NumberField(stringResource(R.string.quantity), qty) { qty = it }
            fields()
            s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            val p = product
            val w = warehouse ?: s.warehouses.firstOrNull()
            // The quantity must parse and be above zero. "0", "-1" and "" all leave q null, and
            // Save stays off.
            val q = qty.toDoubleOrNull()?.takeIf { it > 0 }
            // The !! casts cannot fail, because the button is enabled only when p, w and q are all
            // non-null. ready is the caller's own check, and saving blocks a second tap while a
            // post is running.
            Button({ onSave(p!!.id, w!!.id, q!!) }, Modifier.fillMaxWidth(), enabled = p != null && w != null && q != null && ready && !s.saving) {
                Text(stringResource(R.string.save))
            }
        }
    }
}

/**
 * Uses the decimal keyboard but does not filter the text, so callers parse it themselves.
 */
@Composable
internal fun NumberField(label: String, value: String, onChange: (String) -> Unit) = OutlinedTextField(
    value, onChange, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
)

@Composable
internal fun <T> Picker(label: String, options: List<T>, chosen: String?, name: (T) -> String, onPick: (T) -> Unit) {
    var open by remember { mutableStateOf(false) }
    Box {
        OutlinedButton({ open = true }, Modifier.fillMaxWidth()) { Text(chosen ?: label) }
        DropdownMenu(open, { open = false }) {
            options.forEach { o -> DropdownMenuItem({ Text(name(o)) }, { onPick(o); open = false }) }
        }
    }
}
