package com.erp.mobile.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.UpdateWarehouseRequest
import com.erp.mobile.data.remote.dto.WarehouseDto
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class WarehouseEditVm @Inject constructor(private val api: ApiProvider) : ViewModel() {

    data class S(
        val loading: Boolean = false,
        val saving: Boolean = false,
        val deleting: Boolean = false,
        val error: String? = null,
        val warehouse: WarehouseDto? = null,
        val done: Boolean = false,
        val deleted: Boolean = false,
        // Set to a reason string when the delete was refused because the
        // warehouse still has stock.
        val deleteRefusedReason: String? = null,
    )

    private val _state = MutableStateFlow(S())
    val s: StateFlow<S> = _state.asStateFlow()

    fun load(id: Long) {
        /**
         * Only loading and error change here, so a warehouse from an earlier load stays visible
         * until the new list arrives.
         */
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // On success the whole state is replaced with a fresh S, which ends loading and also
            // clears error, saving, done, deleted and any refusal reason. An id missing from the
            // list leaves warehouse null with no error. The list is fetched past the hour-long HTTP
            // cache, so a warehouse edited moments ago is not shown as it was.
            runCatching { api.api().warehouses("no-cache") }
                .onSuccess { all -> _state.value = S(warehouse = all.firstOrNull { it.id == id }) }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.humanErrorMessage()) } }
        }
    }

    fun save(id: Long, name: String, code: String?, address: String?, phone: String?, notes: String?) {
        _state.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            runCatching {
                api.api().updateWarehouse(id, UpdateWarehouseRequest(
                    name = name, code = code,
                    address = address,
                    phone = phone,
                    notes = notes,
                ))
            }
                .onSuccess { _state.update { s -> s.copy(saving = false, done = true) } }
                .onFailure { e -> _state.update { it.copy(saving = false, error = e.humanErrorMessage()) } }
        }
    }

    fun delete(id: Long) {
        // Clear the earlier refusal reason so a stale stock message is not shown while the new
        // request runs.
        _state.update { it.copy(deleting = true, error = null, deleteRefusedReason = null) }
        viewModelScope.launch {
            runCatching { api.api().deleteWarehouse(id) }
                .onSuccess {
                    _state.update { s -> s.copy(deleting = false, deleted = true) }
                }
                .onFailure { e ->
                    // An HTTP 422 whose body mentions has_stock means the
                    // warehouse still holds stock; report that as a refusal
                    // reason instead of a generic error.
                    val isHasStock = e is HttpException && e.code() == 422 &&
                        (e.response()?.errorBody()?.string()?.contains("has_stock") == true)
                    // On failure exactly one of error and deleteRefusedReason is set: a has_stock
                    // refusal clears error, and any other failure clears the reason.
                    _state.update {
                        it.copy(
                            deleting = false,
                            error = if (isHasStock) null else e.humanErrorMessage(),
                            deleteRefusedReason = if (isHasStock) "has_stock" else null,
                        )
                    }
                }
        }
    }
}
