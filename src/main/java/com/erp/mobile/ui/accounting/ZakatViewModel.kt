/*
 * Fetches the zakat figures once, when the view model is created, and exposes them with any error
 * as one state flow. It has no reload method, so a new fetch needs a new instance.
 */
package com.erp.mobile.ui.accounting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ZakatDto
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class ZakatState(val zakat: ZakatDto? = null, val error: String? = null)

@HiltViewModel
class ZakatViewModel @Inject constructor(private val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(ZakatState())
    val state: StateFlow<ZakatState> = _state.asStateFlow()

    /**
     * A failure leaves zakat null, so the screen shows the error without figures.
     */
    init {
        viewModelScope.launch {
            runCatching { api.api().zakat() }
                .onSuccess { z -> _state.update { it.copy(zakat = z) } }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }
}
