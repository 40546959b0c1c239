/*
 * Keeps the login form's email, password, busy flag and error in one state and signs in through
 * AuthRepository. A failure is mapped to a string resource id rather than a message, so the screen
 * picks the localised text.
 */
package com.erp.mobile.ui.auth

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.R
import com.erp.mobile.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val loading: Boolean = false,
    @StringRes val error: Int? = null,
)

@HiltViewModel
class LoginViewModel @Inject constructor(private val auth: AuthRepository) : ViewModel() {
    private val _state = MutableStateFlow(LoginUiState())
    val state: StateFlow<LoginUiState> = _state.asStateFlow()

    /**
     * Typing in either field clears the last error.
     */
    fun setEmail(email: String) = _state.update { it.copy(email = email, error = null) }
    fun setPassword(password: String) = _state.update { it.copy(password = password, error = null) }

    /** A stored session moves the app on; a refusal is shown on the form. */
    fun signIn() {
        // The credentials are read before loading is set, so the request uses the values at the
        // moment of the tap.
        val s = _state.value
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // Only the exception of the result is used; success leaves error null.
            val failure = auth.login(s.email, s.password).exceptionOrNull()
            _state.update {
                it.copy(loading = false, error = when {
                    failure == null -> null
                    // HTTP 401 or 422 counts as wrong credentials; any other HTTP code, such as
                    // 500, falls through to the server error.
                    failure is HttpException && failure.code() in listOf(401, 422) -> R.string.err_bad_creds
                    // IOException covers network failures such as no connection or a timeout.
                    failure is IOException -> R.string.err_network
                    else -> R.string.err_server
                })
            }
        }
    }
}
