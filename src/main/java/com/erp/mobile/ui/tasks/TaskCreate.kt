/*
 * Builds the form for a new sales or transfer task and submits it through the API. TaskCreateVm
 * loads the pick lists once on creation and then records either the created task's id or an error.
 * TaskForm keeps the user's choices in remembered local state, builds a CreateTaskRequest from
 * them on save, and opens the new task once the view model reports its id. The two public screens
 * differ only in the type string they pass.
 */
package com.erp.mobile.ui.tasks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.erp.mobile.data.remote.dto.CreateTaskRequest
import com.erp.mobile.data.remote.dto.CustomerDto
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.TransferItemDto
import com.erp.mobile.data.remote.dto.WarehouseDto
import com.erp.mobile.domain.model.User
import com.erp.mobile.ui.screens.NumberField
import com.erp.mobile.ui.screens.Picker
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Also used in init to hold the four loaded lists at once. created stays null until a task is made
 * and then holds its id.
 */
data class TaskCreateState(
    val customers: List<CustomerDto> = emptyList(),
    val products: List<ProductDto> = emptyList(),
    val warehouses: List<WarehouseDto> = emptyList(),
    val users: List<User> = emptyList(),
    val saving: Boolean = false,
    val error: String? = null,
    val created: Long? = null,
)

/** The new-task form: loads what a task can name (customers, products, warehouses, users), then creates it. */
@HiltViewModel
class TaskCreateVm @Inject constructor(private val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(TaskCreateState())
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // The four requests run one after another inside one runCatching. If any one fails,
            // all lists stay empty and a single error shows, even if the earlier calls succeeded.
            runCatching { api.api().run { TaskCreateState(customers(200).data, products(300, null).data, warehouses(), users()) } }
                .onSuccess { l -> _state.update { it.copy(customers = l.customers, products = l.products, warehouses = l.warehouses, users = l.users) } }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }

    /**
     * saving disables the save button until the call ends. On success, created is set and TaskForm
     * reacts by opening the task.
     */
    fun create(body: CreateTaskRequest) {
        _state.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            runCatching { api.api().createTask(body) }
                .onSuccess { t -> _state.update { it.copy(saving = false, created = t.id) } }
                .onFailure { e -> _state.update { it.copy(saving = false, error = e.humanErrorMessage()) } }
        }
    }
}

@Composable
fun CreateSalesTaskScreen(returnToList: () -> Unit, openCreatedTask: (Long) -> Unit, vm: TaskCreateVm = hiltViewModel()) =
    TaskForm("sales", returnToList, openCreatedTask, vm)

@Composable
fun CreateTransferTaskScreen(returnToList: () -> Unit, openCreatedTask: (Long) -> Unit, vm: TaskCreateVm = hiltViewModel()) =
    TaskForm("transfer", returnToList, openCreatedTask, vm)

/** A sales task names a customer and optionally a product; a transfer task two warehouses and a product to move. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TaskForm(type: String, returnToList: () -> Unit, openCreatedTask: (Long) -> Unit, vm: TaskCreateVm) {
    val s by vm.state.collectAsStateWithLifecycle()
    // Any type other than sales is treated as a transfer by the form.
    val sales = type == "sales"
    // The choices live in remember, not in the view model, so they reset when the activity is
    // recreated while the loaded lists survive.
    var customer by remember { mutableStateOf<CustomerDto?>(null) }
    var from by remember { mutableStateOf<WarehouseDto?>(null) }
    var to by remember { mutableStateOf<WarehouseDto?>(null) }
    var product by remember { mutableStateOf<ProductDto?>(null) }
    var qty by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var neededBy by remember { mutableStateOf("") }
    // Tasks start open to all, and the assignee picker appears only when this switch is off.
    var openToAll by remember { mutableStateOf(true) }
    var assignee by remember { mutableStateOf<User?>(null) }
    // Keyed on created, so it fires when an id first arrives; the initial null does nothing.
    LaunchedEffect(s.created) { s.created?.let(openCreatedTask) }
    Scaffold(topBar = {
        TopAppBar({ Text(stringResource(if (sales) R.string.new_sales_task else R.string.new_transfer_task)) },
            navigationIcon = { IconButton(returnToList) { Icon(Icons.Filled.ArrowBack, stringResource(R.string.back)) } })
    }) { pad ->
        Column(Modifier.padding(pad).padding(16.dp).verticalScroll(rememberScrollState())) {
            // For a sales task the customer is optional: save does not require one, and an
            // unpicked customer is sent as null.
            if (sales) {
                Picker(stringResource(R.string.customer), s.customers, customer?.name, { it.name }) { customer = it }
                Text(stringResource(R.string.requested_products_optional), Modifier.padding(top = 8.dp))
            } else {
                // The picker's display text wraps the chosen name in the from or to string, while
                // the list itself shows bare names.
                Picker(stringResource(R.string.from_warehouse), s.warehouses, from?.let { stringResource(R.string.tr_from, it.name) }, { it.name }) { from = it }
                Picker(stringResource(R.string.to_warehouse), s.warehouses, to?.let { stringResource(R.string.tr_to, it.name) }, { it.name }) { to = it }
            }
            Picker(stringResource(R.string.pick_product), s.products, product?.name, { it.name }) { product = it }
            NumberField(stringResource(R.string.quantity), qty) { qty = it }
            OutlinedTextField(description, { description = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.description)) })
            OutlinedTextField(neededBy, { neededBy = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.needed_by)) })
            Row(verticalAlignment = Alignment.CenterVertically) {
                Switch(openToAll, { openToAll = it })
                Text(stringResource(if (sales) R.string.open_to_all_sales else R.string.open_to_all), Modifier.padding(start = 8.dp))
            }
            // Hiding the picker does not clear assignee. The request drops it through takeUnless
            // whenever openToAll is true.
            if (!openToAll) Picker(stringResource(R.string.assigned_to), s.users, assignee?.name, { it.name }) { assignee = it }
            s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // The quantity must parse as a number above zero. For example, 2.5 gives 2.5, while 0,
            // -1 or abc give null.
            val q = qty.toDoubleOrNull()?.takeIf { it > 0 }
            // There is at most one item, and only when both a product and a valid quantity are
            // set. A product with no valid quantity is sent with no items.
            val items = listOfNotNull(product?.let { p -> q?.let { TransferItemDto(p.id, it) } })
            // Save needs no save in flight, an assignee unless the task is open to all, and for a
            // transfer both warehouses plus an item. A sales task can be saved with nothing
            // picked. A blank description or needed-by is sent as null.
            Button(
                { vm.create(CreateTaskRequest(type, description.ifBlank { null }, customer?.id, from?.id, to?.id, items, neededBy.ifBlank { null }, openToAll, assignee?.id.takeUnless { openToAll })) },
                Modifier.fillMaxWidth(), enabled = !s.saving && (openToAll || assignee != null) && (sales || from != null && to != null && items.isNotEmpty()),
            ) { Text(stringResource(R.string.save)) }
        }
    }
}
