package com.erp.mobile.ui.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ExpenseCategoryDto
import com.erp.mobile.data.remote.dto.CategoryRequest
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class ExpenseCategoriesState(
    val categories: List<ExpenseCategoryDto> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
)

@HiltViewModel
class ExpenseCategoriesVm @Inject constructor(private val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(ExpenseCategoriesState())
    val state: StateFlow<ExpenseCategoriesState> = _state.asStateFlow()

    init { load() }

    /** [fresh] bypasses the HTTP cache, which keeps this list for an hour, so a change shows at once. */
    fun load(fresh: Boolean = false) {
        _state.update { it.copy(loading = true) }
        viewModelScope.launch {
            runCatching { api.api().expenseCategories(if (fresh) "no-cache" else null) }
                .onSuccess { list -> _state.update { it.copy(loading = false, categories = list) } }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.humanErrorMessage()) } }
        }
    }

    /** Adds a category when [id] is null, else renames it. */
    fun save(id: Long?, name: String) = change {
        if (id == null) api.api().createExpenseCategory(CategoryRequest(name)) else api.api().updateExpenseCategory(id, CategoryRequest(name))
    }

    fun delete(id: Long) = change { api.api().deleteExpenseCategory(id) }

    private fun change(call: suspend () -> Unit) {
        _state.update { it.copy(error = null) }
        viewModelScope.launch {
            runCatching { call() }
                .onSuccess { load(fresh = true) }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }
}
