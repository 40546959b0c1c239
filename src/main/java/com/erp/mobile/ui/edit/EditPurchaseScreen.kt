package com.erp.mobile.ui.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.erp.mobile.R
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.PurchaseDto
import com.erp.mobile.data.remote.dto.PurchaseRequest
import com.erp.mobile.ui.create.SaleLine
import com.erp.mobile.ui.create.SaleLinesEditor
import com.erp.mobile.ui.create.replaceLine
import com.erp.mobile.ui.sales.AmountRow
import com.erp.mobile.ui.sales.qtyText
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class EditPurchaseState(val purchase: PurchaseDto? = null, val lines: List<SaleLine> = emptyList(), val saving: Boolean = false, val error: String? = null)

@HiltViewModel
class EditPurchaseVm @Inject constructor(private val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(EditPurchaseState())
    val state: StateFlow<EditPurchaseState> = _state.asStateFlow()

    /** Loads the purchase's lines once; the lines being edited survive the screen being recreated. */
    fun load(id: Long) {
        if (_state.value.purchase?.id == id) return
        viewModelScope.launch {
            runCatching { api.api().purchase(id) }
                .onSuccess { p -> _state.update { it.copy(purchase = p, lines = p.items.map { i -> SaleLine(i.productId, i.productName, qtyText(i.quantity), i.unitCost.toString()) }) } }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }

    fun edit(i: Int, line: SaleLine?) = _state.update { it.copy(lines = replaceLine(it.lines, i, line)) }

    /** The server keeps the lines as they were as a revision. */
    fun save(onSaved: () -> Unit) {
        val p = _state.value.purchase ?: return
        _state.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            runCatching { api.api().updatePurchase(p.id, PurchaseRequest(items = _state.value.lines.map { it.toPurchaseItem() })) }
                .onSuccess { _state.update { it.copy(saving = false) }; onSaved() }
                .onFailure { e -> _state.update { it.copy(saving = false, error = e.humanErrorMessage()) } }
        }
    }
}

/** Edits a purchase's lines. */
@Composable
fun EditPurchaseScreen(purchaseId: Long, onBack: () -> Unit, onSave: () -> Unit, vm: EditPurchaseVm = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    LaunchedEffect(purchaseId) { vm.load(purchaseId) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("${stringResource(R.string.edit)} ${s.purchase?.purchaseNumber.orEmpty()}", style = MaterialTheme.typography.titleLarge)
        SaleLinesEditor(s.lines, vm::edit, R.string.unit_cost)
        AmountRow(R.string.common_total, s.lines.sumOf { it.total })
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onBack) { Text(stringResource(R.string.cancel)) }
            Button({ vm.save(onSave) }, enabled = s.purchase != null && s.lines.isNotEmpty() && !s.saving) { Text(stringResource(R.string.save)) }
        }
    }
}
