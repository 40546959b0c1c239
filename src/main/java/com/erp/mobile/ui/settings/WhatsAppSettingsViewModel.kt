/*
 * Holds the WhatsApp settings form and calls the server to load it, save it and send a test
 * message, each in its own coroutine that writes the result into one State. load runs once on
 * creation. Edits change only the local form until save sends it, and the server's reply then
 * replaces the form. All three calls share error, so each new call clears it and it shows the
 * latest failure.
 */
package com.erp.mobile.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.WhatsAppSettingsDto
import com.erp.mobile.data.remote.dto.WhatsAppTestRequest
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WhatsAppSettingsViewModel @Inject constructor(private val api: ApiProvider) : ViewModel() {
    data class State(
        val loading: Boolean = true,
        val form: WhatsAppSettingsDto = WhatsAppSettingsDto(),
        val error: String? = null,
        val saved: Boolean = false,
        val testNumber: String = "",
        /** True once a test message went out, false when it failed (see [error]), null before. */
        val testSent: Boolean? = null,
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    init { load() }

    fun load() {
        // loading hides the form on screen until this fetch ends, whichever way it ends.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            runCatching { api.api().whatsappSettings() }.fold(
                onSuccess = { f -> _state.update { it.copy(loading = false, form = f) } },
                onFailure = { e -> _state.update { it.copy(loading = false, error = e.humanErrorMessage()) } },
            )
        }
    }

    /**
     * Any edit marks the form unsaved, which hides the saved confirmation.
     */
    fun edit(change: (WhatsAppSettingsDto) -> WhatsAppSettingsDto) = _state.update { it.copy(form = change(it.form), saved = false) }
    /**
     * A new number clears the earlier result so it cannot be read as the outcome for this number.
     */
    fun setTestNumber(n: String) = _state.update { it.copy(testNumber = n, testSent = null) }

    /** A blank token is left out, so the server keeps the stored one. */
    fun save() {
        // The form is copied before launching, and whitespace-only tokens become null like empty
        // ones. Edits made while the request runs are not sent, and the reply then replaces the
        // form.
        val form = _state.value.form.run { copy(apiToken = apiToken?.takeIf { it.isNotBlank() }) }
        _state.update { it.copy(error = null, saved = false) }
        viewModelScope.launch {
            runCatching { api.api().saveWhatsappSettings(form) }.fold(
                onSuccess = { f -> _state.update { it.copy(form = f, saved = true) } },
                onFailure = { e -> _state.update { it.copy(error = e.humanErrorMessage()) } },
            )
        }
    }

    fun sendTest() {
        // The number is read before launching and sent exactly as held in state.
        val phone = _state.value.testNumber
        _state.update { it.copy(error = null, testSent = null) }
        viewModelScope.launch {
            runCatching { api.api().sendWhatsappTest(WhatsAppTestRequest(phone)) }.fold(
                onSuccess = { _state.update { it.copy(testSent = true) } },
                onFailure = { e -> _state.update { it.copy(testSent = false, error = e.humanErrorMessage()) } },
            )
        }
    }
}
