/*
 * Edits the lines of a stored record for any type. Subclasses of EditLinesVm supply fetch, linesOf
 * and send. EditLinesScreen calls load when the id changes, renders the lines through
 * SaleLinesEditor wired to edit, and totals them. save does nothing until a load has succeeded and
 * set the record. State flows one way: the view model updates EditLinesState and the screen only
 * reads it.
 */
package com.erp.mobile.ui.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.erp.mobile.R
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.ui.create.SaleLine
import com.erp.mobile.ui.create.SaleLinesEditor
import com.erp.mobile.ui.create.replaceLine
import com.erp.mobile.ui.sales.AmountRow
import com.erp.mobile.util.humanErrorMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * record stays null until a fetch succeeds. Lines hold quantity and price as typed strings.
 */
data class EditLinesState<T>(val record: T? = null, val lines: List<SaleLine> = emptyList(), val saving: Boolean = false, val error: String? = null)

/** Edits the lines of a stored sale or purchase; the server keeps the lines as they were as a revision. */
abstract class EditLinesVm<T : Any>(protected val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(EditLinesState<T>())
    val state: StateFlow<EditLinesState<T>> = _state.asStateFlow()
    /**
     * Set only after a successful fetch. After a failure, load can be called again for the same
     * id, while a repeat after success keeps the edits.
     */
    private var loaded: Long? = null

    protected abstract suspend fun fetch(id: Long): T
    protected abstract fun linesOf(record: T): List<SaleLine>
    protected abstract suspend fun send(record: T, lines: List<SaleLine>)

    /** Loads the record's lines once; the lines being edited survive the screen being recreated. */
    fun load(id: Long) {
        // A different id fetches again and replaces both record and lines.
        if (loaded == id) return
        viewModelScope.launch {
            runCatching { fetch(id) }
                .onSuccess { r -> loaded = id; _state.update { it.copy(record = r, lines = linesOf(r)) } }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }

    /**
     * A null line removes index i. replaceLine throws if i is outside the current list.
     */
    fun edit(i: Int, line: SaleLine?) = _state.update { it.copy(lines = replaceLine(it.lines, i, line)) }

    fun save(onSaved: () -> Unit) {
        // Without a loaded record, save returns silently and onSaved is never called.
        val record = _state.value.record ?: return
        // saving is set and the old error cleared before the coroutine starts, so the button
        // disables at once.
        _state.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            // Sends the lines as they are when the coroutine runs. onSaved runs only after saving
            // is reset.
            runCatching { send(record, _state.value.lines) }
                .onSuccess { _state.update { it.copy(saving = false) }; onSaved() }
                .onFailure { e -> _state.update { it.copy(saving = false, error = e.humanErrorMessage()) } }
        }
    }
}

/** The record's lines with their total, and save; [number] names the record in the title. */
@Composable
internal fun <T : Any> EditLinesScreen(id: Long, vm: EditLinesVm<T>, number: (T) -> String, onBack: () -> Unit, onSave: () -> Unit, priceLabel: Int = R.string.unit_price) {
    val s by vm.state.collectAsStateWithLifecycle()
    // Keyed on id, so recomposition with the same id does not refetch, and the loaded guard also
    // skips repeat calls.
    LaunchedEffect(id) { vm.load(id) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The title is the edit label followed by the record's number, which stays empty until the
        // record loads.
        Text("${stringResource(R.string.edit)} ${s.record?.let(number).orEmpty()}", style = MaterialTheme.typography.titleLarge)
        SaleLinesEditor(s.lines, vm::edit, priceLabel)
        // The total is recomputed from the typed text. For example, lines "2" × "1.5" and "x" ×
        // "3" give 3.0 + 0.0 = 3.0.
        AmountRow(R.string.common_total, s.lines.sumOf { it.total })
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onBack) { Text(stringResource(R.string.cancel)) }
            Button({ vm.save(onSave) }, enabled = s.record != null && s.lines.isNotEmpty() && !s.saving) { Text(stringResource(R.string.save)) }
        }
    }
}
