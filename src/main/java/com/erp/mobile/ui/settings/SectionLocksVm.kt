/*
 * Exposes the lock settings of SectionLockStore as state flows and forwards each edit to the
 * store. Reads come from the store's own flows, shared eagerly so they are collected as soon as
 * the view model exists. Every write goes through one launcher that turns a thrown error into a
 * message, which stays until clearMessage. No local copy is updated, so the screen sees an edit
 * only once the store emits it.
 */
package com.erp.mobile.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.local.LockSection
import com.erp.mobile.data.local.SectionLockStore
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Edits the section locks kept in [SectionLockStore]; [message] carries a failed write's error. */
@HiltViewModel
class SectionLocksVm @Inject constructor(private val store: SectionLockStore) : ViewModel() {
    /**
     * Until the store emits, the list is empty and ttl shows the store's default. Eagerly keeps
     * collecting for the view model's whole life, even with no screen subscribed.
     */
    val sections: StateFlow<List<LockSection>> = store.sections.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val ttl: StateFlow<Int> = store.ttl.stateIn(viewModelScope, SharingStarted.Eagerly, SectionLockStore.DEFAULT_TTL)
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    fun clearMessage() { _message.value = null }
    fun setTtl(minutes: Int) = write { store.setTtl(minutes) }
    fun setRequirePin(s: LockSection, on: Boolean) = write { store.setRequirePin(s.key, on) }
    fun enableBiometric(s: LockSection) = write { store.setRequireBiometric(s.key, true) }
    fun disableBiometric(s: LockSection) = write { store.setRequireBiometric(s.key, false) }
    fun setInactivity(s: LockSection, minutes: Int) = write { store.setInactivity(s.key, minutes) }
    fun clearPin(s: LockSection) = write { store.setPin(s.key, null) }
    /**
     * onDone runs only when setPin returns normally, because a throw skips the rest of the block.
     */
    fun setPin(key: String, pin: String, onDone: () -> Unit) = write { store.setPin(key, pin); onDone() }

    private fun write(block: suspend () -> Unit) {
        // A failure replaces the message, but a later success leaves an old message in place, so
        // only clearMessage sets it back to null.
        viewModelScope.launch { runCatching { block() }.onFailure { _message.value = it.humanErrorMessage() } }
    }
}
