package com.erp.mobile.ui.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.UpdateSaleRequest
import com.erp.mobile.domain.model.Sale
import com.erp.mobile.ui.create.SaleLine
import com.erp.mobile.ui.create.replaceLine
import com.erp.mobile.ui.sales.qtyText
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class EditSaleState(val sale: Sale? = null, val lines: List<SaleLine> = emptyList(), val saving: Boolean = false, val error: String? = null)

@HiltViewModel
class EditSaleVm @Inject constructor(private val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(EditSaleState())
    val state: StateFlow<EditSaleState> = _state.asStateFlow()

    /** Loads the sale's lines once; the lines being edited survive the screen being recreated. */
    fun load(id: Long) {
        if (_state.value.sale?.id == id) return
        viewModelScope.launch {
            runCatching { api.api().sale(id) }
                .onSuccess { s -> _state.update { it.copy(sale = s, lines = s.items.map { i -> SaleLine(i.productId, i.productName, qtyText(i.quantity), i.unitPrice.toString()) }) } }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }

    fun edit(i: Int, line: SaleLine?) = _state.update { it.copy(lines = replaceLine(it.lines, i, line)) }

    /** The server keeps the sale as it was as a revision and moves the stock difference. */
    fun save(onSaved: () -> Unit) {
        val sale = _state.value.sale ?: return
        _state.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            runCatching { api.api().updateSale(sale.id, UpdateSaleRequest(_state.value.lines.map { it.toItem(sale.pricingTier ?: "retail") })) }
                .onSuccess { _state.update { it.copy(saving = false) }; onSaved() }
                .onFailure { e -> _state.update { it.copy(saving = false, error = e.humanErrorMessage()) } }
        }
    }
}
