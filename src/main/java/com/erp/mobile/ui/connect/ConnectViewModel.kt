/*
 * Holds the typed address and runs the server check. connect first rejects an empty address or one
 * without a scheme locally, then calls SetupRepository.connect and turns any failure into a string
 * resource that ConnectScreen shows. A success leaves the error null.
 */
package com.erp.mobile.ui.connect

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.R
import com.erp.mobile.data.repository.SetupRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * error is a string resource id rather than text, so the message is resolved in the current
 * language when it is drawn.
 */
data class ConnectUiState(
    val url: String = "",
    val testing: Boolean = false,
    @StringRes val error: Int? = null,
)

@HiltViewModel
class ConnectViewModel @Inject constructor(private val setup: SetupRepository) : ViewModel() {
    private val _state = MutableStateFlow(ConnectUiState())
    val state: StateFlow<ConnectUiState> = _state.asStateFlow()

    /**
     * Any edit clears the error, so a message about the previous address does not stay under a
     * changed one.
     */
    fun setUrl(url: String) = _state.update { it.copy(url = url, error = null) }

    /** A stored server moves the app on to sign-in; otherwise the reason is shown. */
    fun connect() {
        val url = _state.value.url.trim()
        val invalid = when {
            url.isEmpty() -> R.string.err_server_url_empty
            // An address without a scheme fails here. One with a trailing slash passes, because
            // SetupRepository trims the slash before storing it.
            !url.startsWith("http://") && !url.startsWith("https://") -> R.string.err_url_protocol
            else -> null
        }
        if (invalid != null) return _state.update { it.copy(error = invalid) }
        _state.update { it.copy(testing = true, error = null) }
        viewModelScope.launch {
            val failure = setup.connect(url).exceptionOrNull()
            _state.update {
                // An IOException, such as no connection or a timeout, maps to "cannot reach".
                // Anything else maps to "not an ERP backend": a NotErpServerException, an HTTP
                // error, or a URL that Retrofit's builder rejects.
                it.copy(testing = false, error = failure?.let { e -> if (e is IOException) R.string.err_cannot_reach else R.string.err_not_erp_backend })
            }
        }
    }
}
