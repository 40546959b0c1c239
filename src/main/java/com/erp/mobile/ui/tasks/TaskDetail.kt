/*
 * Shows one task and lets the user accept or complete it. TaskDetailVm routes every request
 * through one helper that marks the state busy, runs a call on the API and replaces the shown task
 * with the task the server returns, so open, accept and complete all refresh the screen the same
 * way. TaskDetail loads the task for its id and lists its non-null fields. It shows Accept while
 * the task is pending, and notes with Complete once it is accepted.
 */
package com.erp.mobile.ui.tasks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.erp.mobile.R
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.api.ErpApi
import com.erp.mobile.data.remote.dto.CompleteTaskRequest
import com.erp.mobile.data.remote.dto.TaskDto
import com.erp.mobile.util.formatShortDateTime
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * busy starts true so the progress bar shows before the first open returns.
 */
data class TaskDetailState(val task: TaskDto? = null, val busy: Boolean = true, val error: String? = null)

/** One task: loads it, accepts it for the signed-in user, completes it with notes. */
@HiltViewModel
class TaskDetailVm @Inject constructor(private val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(TaskDetailState())
    val state = _state.asStateFlow()

    fun open(id: Long) = call { task(id) }
    /**
     * Reads the current task with !!, so it needs a loaded task. The screen shows these buttons
     * only inside the loaded-task block.
     */
    fun accept() = call { acceptTask(_state.value.task!!.id) }
    /**
     * Blank notes are sent as null.
     */
    fun complete(notes: String) = call { completeTask(_state.value.task!!.id, CompleteTaskRequest(notes.ifBlank { null })) }

    /**
     * block runs with ErpApi as its receiver, so callers name API methods directly. A failure
     * keeps the last task on screen and sets the error.
     */
    private fun call(block: suspend ErpApi.() -> TaskDto) {
        _state.update { it.copy(busy = true, error = null) }
        viewModelScope.launch {
            runCatching { api.api().block() }
                .onSuccess { t -> _state.update { it.copy(task = t, busy = false) } }
                .onFailure { e -> _state.update { it.copy(busy = false, error = e.humanErrorMessage()) } }
        }
    }
}

@Composable
fun SalesTaskDetailScreen(id: Long, returnToList: () -> Unit, vm: TaskDetailVm = hiltViewModel()) =
    TaskDetail(id, R.string.nav_sales_tasks, returnToList, vm)

@Composable
fun TransferTaskDetailScreen(id: Long, returnToList: () -> Unit, vm: TaskDetailVm = hiltViewModel()) =
    TaskDetail(id, R.string.nav_transfer_tasks, returnToList, vm)

/**
 * Any other status string, including unknown ones, is labelled pending.
 */
internal fun taskStatus(status: String) = when (status) {
    "accepted" -> R.string.status_accepted
    "completed" -> R.string.status_completed
    else -> R.string.status_pending
}

/** The task's fields; Accept while pending, then Complete with notes. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TaskDetail(id: Long, title: Int, returnToList: () -> Unit, vm: TaskDetailVm) {
    val s by vm.state.collectAsStateWithLifecycle()
    var notes by remember { mutableStateOf("") }
    // Keyed on id: the task loads once for each id and again only if the id changes.
    LaunchedEffect(id) { vm.open(id) }
    Scaffold(topBar = {
        TopAppBar({ Text(stringResource(title)) }, navigationIcon = { IconButton(returnToList) { Icon(Icons.Filled.ArrowBack, stringResource(R.string.back)) } })
    }) { pad ->
        Column(Modifier.padding(pad).padding(16.dp).verticalScroll(rememberScrollState())) {
            if (s.busy) LinearProgressIndicator(Modifier.fillMaxWidth())
            s.task?.let { t ->
                @Composable fun line(label: Int, value: String?) { if (value != null) Text(stringResource(label) + ": " + value, Modifier.padding(vertical = 4.dp)) }
                line(R.string.status, stringResource(taskStatus(t.status)))
                line(R.string.customer, t.customer?.name)
                line(R.string.from_warehouse, t.fromWarehouse?.name)
                line(R.string.to_warehouse, t.toWarehouse?.name)
                // Converting through BigDecimal drops trailing zeros without exponent notation.
                // For example, 2.0 prints as 2, 1.50 as 1.5 and 1.0E7 as 10000000.
                t.items.forEach { line(R.string.product, "${it.productName.orEmpty()} × ${it.quantity.toBigDecimal().stripTrailingZeros().toPlainString()}") }
                line(R.string.description, t.description)
                line(R.string.needed_by, t.neededBy)
                // An open task shows a plain label in place of the assignee row.
                if (t.openToAll) Text(stringResource(R.string.open_to_all)) else line(R.string.assigned_to, t.assignedTo?.name)
                line(R.string.created_by, t.createdBy?.name)
                line(R.string.accepted_by, t.acceptedBy?.name)
                line(R.string.completed_at, t.completedAt?.let(::formatShortDateTime))
                line(R.string.completion_notes, t.completionNotes)
                // The actions follow the status the server returns. After accept returns an
                // accepted task, the notes field and Complete replace Accept, and a completed task
                // shows neither.
                if (t.status == "pending") Button(vm::accept, Modifier.fillMaxWidth(), enabled = !s.busy) { Text(stringResource(R.string.accept_task)) }
                if (t.status == "accepted") {
                    // notes is remembered for the whole screen, so text typed here survives each
                    // reload of the task.
                    OutlinedTextField(notes, { notes = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.completion_notes)) })
                    Button({ vm.complete(notes) }, Modifier.fillMaxWidth(), enabled = !s.busy) { Text(stringResource(R.string.complete_task)) }
                }
            }
            // The error sits below the task details, so a failed accept or complete keeps the task
            // visible above it.
            s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
    }
}
