package com.erp.mobile.ui.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.erp.mobile.R

/** Expense categories: add, rename, delete. */
@Composable
fun ExpenseCategoriesScreen(nav: NavHostController, vm: ExpenseCategoriesVm = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    NamedListScreen(
        title = stringResource(R.string.expense_category),
        addTitle = stringResource(R.string.add_category),
        editTitle = stringResource(R.string.edit_category),
        emptyText = stringResource(R.string.no_categories_yet),
        confirmDelete = stringResource(R.string.delete_category_confirm),
        fields = listOf(stringResource(R.string.name)),
        items = s.categories, id = { it.id }, values = { listOf(it.name) },
        loading = s.loading, error = s.error, onBack = { nav.popBackStack() },
        onSave = { id, v -> vm.save(id, v[0]) }, onDelete = vm::delete,
    )
}
