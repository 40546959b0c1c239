/*
 * Keeps one section's lock state for LockGate. load reads the section from the store's first
 * emission and decides whether it is already open. submitPin and unlocked open it, and load and
 * left record use through markUsed. Within one instance, open only ever goes from false to true.
 */
package com.erp.mobile.ui.lock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.local.LockSection
import com.erp.mobile.data.local.SectionLockStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Decides whether a section opens, and opens it on the right PIN or a passed biometric check. */
@HiltViewModel
class LockGateVm @Inject constructor(private val store: SectionLockStore) : ViewModel() {
    data class State(val section: LockSection? = null, val open: Boolean = false, val wrongPin: Boolean = false)

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    fun load(key: String) {
        viewModelScope.launch {
            // The inner first throws NoSuchElementException when no section has this key.
            val s = store.sections.first().first { it.key == key }
            // An open state stays open, so loading again after an unlock does not lock the section
            // again in this instance.
            val open = _state.value.open || !s.locked || store.isUnlocked(s)
            if (open) store.markUsed(key)
            _state.update { it.copy(section = s, open = open) }
        }
    }

    fun submitPin(pin: String) {
        val s = _state.value.section ?: return
        viewModelScope.launch {
            // A wrong PIN only sets wrongPin; the right one goes through unlocked, which also
            // clears it.
            if (store.checkPin(s.key, pin)) unlocked() else _state.update { it.copy(wrongPin = true) }
        }
    }

    fun unlocked() {
        val s = _state.value.section ?: return
        store.unlock(s.key)
        _state.update { it.copy(open = true, wrongPin = false) }
    }

    /** Leaving the section counts as its last use. */
    fun left() { _state.value.section?.let { store.markUsed(it.key) } }
}
