package com.erp.mobile.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.local.TokenStore
import com.erp.mobile.data.local.dao.ProductDao
import com.erp.mobile.data.repository.AuthRepository
import com.erp.mobile.data.repository.SetupRepository
import com.erp.mobile.domain.model.User
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

enum class AppPhase { LOADING, NEEDS_SERVER, NEEDS_LOGIN, READY }

/** The app's session: which phase it is in (from the stored server and token) and the shell's actions. */
@HiltViewModel
class AppViewModel @Inject constructor(
    private val auth: AuthRepository,
    private val setup: SetupRepository,
    private val tokenStore: TokenStore,
    private val productDao: ProductDao,
) : ViewModel() {
    val phase: StateFlow<AppPhase> = combine(tokenStore.baseUrlFlow, tokenStore.tokenFlow) { url, token ->
        when {
            url == null -> AppPhase.NEEDS_SERVER
            token == null -> AppPhase.NEEDS_LOGIN
            else -> AppPhase.READY
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, AppPhase.LOADING)

    val user: StateFlow<User?> = auth.currentUser.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val language: StateFlow<String> = tokenStore.languageFlow.map { it ?: "en" }.stateIn(viewModelScope, SharingStarted.Eagerly, "en")
    val baseUrl: StateFlow<String> = tokenStore.baseUrlFlow.map { it.orEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    fun logout() {
        viewModelScope.launch { auth.logout() }
    }

    /** Signs out and forgets the server, so the app asks for one again. */
    fun changeServer() {
        viewModelScope.launch {
            auth.logout()
            setup.forget()
        }
    }

    fun setLanguage(language: String) {
        viewModelScope.launch { tokenStore.setLanguage(language) }
    }

    /** Empties the HTTP cache, the API answers kept for offline use and the products kept on the device. */
    fun clearCache() {
        setup.clearHttpCache()
        viewModelScope.launch {
            productDao.clear()
            productDao.clearApiCache()
        }
    }
}
