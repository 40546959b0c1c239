package com.erp.mobile.ui.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CategoryDto
import com.erp.mobile.data.remote.dto.CategoryRequest
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class CategoriesState(
    val categories: List<CategoryDto> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
)

/** A list of categories kept on the server (product or expense ones): load, add, rename, delete. */
abstract class CategoryListVm(protected val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(CategoriesState())
    val state: StateFlow<CategoriesState> = _state.asStateFlow()

    protected abstract suspend fun list(cacheControl: String?): List<CategoryDto>
    protected abstract suspend fun create(body: CategoryRequest)
    protected abstract suspend fun update(id: Long, body: CategoryRequest)
    protected abstract suspend fun remove(id: Long)

    init { load() }

    /** [fresh] bypasses the HTTP cache, which keeps these lists for an hour, so a change shows at once. */
    fun load(fresh: Boolean = false) {
        _state.update { it.copy(loading = true) }
        viewModelScope.launch {
            runCatching { list(if (fresh) "no-cache" else null) }
                .onSuccess { list -> _state.update { it.copy(loading = false, categories = list) } }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.humanErrorMessage()) } }
        }
    }

    /** Adds a category when [id] is null, else renames it. */
    fun save(id: Long?, name: String) = change { if (id == null) create(CategoryRequest(name)) else update(id, CategoryRequest(name)) }

    /** A refusal (e.g. a category its products use) shows the server's message. */
    fun delete(id: Long) = change { remove(id) }

    private fun change(call: suspend () -> Unit) {
        _state.update { it.copy(error = null) }
        viewModelScope.launch {
            runCatching { call() }
                .onSuccess { load(fresh = true) }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }
}

@HiltViewModel
class CategoriesVm @Inject constructor(api: ApiProvider) : CategoryListVm(api) {
    override suspend fun list(cacheControl: String?) = api.api().categories(cacheControl)
    override suspend fun create(body: CategoryRequest) { api.api().createCategory(body) }
    override suspend fun update(id: Long, body: CategoryRequest) { api.api().updateCategory(id, body) }
    override suspend fun remove(id: Long) = api.api().deleteCategory(id)
}
