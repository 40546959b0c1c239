package com.erp.mobile.ui.units

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.UnitDto
import com.erp.mobile.data.remote.dto.UnitRequest
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

data class UnitsState(
    val units: List<UnitDto> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
    /** The last delete was refused because products use the unit. */
    val inUse: Boolean = false,
)

@HiltViewModel
class UnitsVm @Inject constructor(private val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(UnitsState())
    val state: StateFlow<UnitsState> = _state.asStateFlow()

    init { load() }

    /** [fresh] bypasses the HTTP cache, which keeps this list for an hour, so a change shows at once. */
    fun load(fresh: Boolean = false) {
        _state.update { it.copy(loading = true) }
        viewModelScope.launch {
            runCatching { api.api().units(if (fresh) "no-cache" else null) }
                .onSuccess { list -> _state.update { it.copy(loading = false, units = list) } }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.humanErrorMessage()) } }
        }
    }

    /** Adds a unit when [id] is null, else renames it. A blank short name is sent as none. */
    fun save(id: Long?, name: String, shortName: String) = change {
        val body = UnitRequest(name, shortName.ifBlank { null })
        if (id == null) api.api().createUnit(body) else api.api().updateUnit(id, body)
    }

    /** The server answers 422 for a unit products use. */
    fun delete(id: Long) = change(deleting = true) { api.api().deleteUnit(id) }

    private fun change(deleting: Boolean = false, call: suspend () -> Unit) {
        _state.update { it.copy(error = null, inUse = false) }
        viewModelScope.launch {
            runCatching { call() }
                .onSuccess { load(fresh = true) }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage(), inUse = deleting && e is HttpException && e.code() == 422) } }
        }
    }
}
