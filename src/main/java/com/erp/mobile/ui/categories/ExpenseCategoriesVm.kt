/*
 * Points the shared category list logic at the expense category endpoints: each override calls the
 * matching API method, and the base class handles state, reloads and errors.
 */
package com.erp.mobile.ui.categories

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CategoryRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ExpenseCategoriesVm @Inject constructor(api: ApiProvider) : CategoryListVm(api) {
    /**
     * cacheControl is passed through unchanged, so the base class's fresh reload reaches the
     * server.
     */
    override suspend fun list(cacheControl: String?) = api.api().expenseCategories(cacheControl)
    override suspend fun create(body: CategoryRequest) { api.api().createExpenseCategory(body) }
    override suspend fun update(id: Long, body: CategoryRequest) { api.api().updateExpenseCategory(id, body) }
    override suspend fun remove(id: Long) = api.api().deleteExpenseCategory(id)
}
