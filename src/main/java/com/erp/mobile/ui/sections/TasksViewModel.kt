/*
 * Holds the list state for one task type and fills it from TaskRepository. load first marks the
 * state loading and clears the error. It then launches a coroutine on viewModelScope that replaces
 * either the tasks or the error with the repository result. The initial state already reports
 * loading, so a screen shows progress before load is first called.
 */
package com.erp.mobile.ui.sections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.TaskDto
import com.erp.mobile.data.repository.TaskRepository
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class TasksState(val tasks: List<TaskDto> = emptyList(), val loading: Boolean = true, val error: String? = null)

/** The sales tasks or the transfer tasks list. */
@HiltViewModel
class TasksViewModel @Inject constructor(private val repo: TaskRepository, apiProvider: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(TasksState())
    val state = _state.asStateFlow()

    fun load(type: String) {
        // Clearing the error here hides an earlier failure while the retry runs. A failed reload
        // keeps the previous tasks, since only loading and error change on failure.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            repo.tasks(type)
                .onSuccess { t -> _state.update { it.copy(loading = false, tasks = t) } }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.humanErrorMessage()) } }
        }
    }
}
