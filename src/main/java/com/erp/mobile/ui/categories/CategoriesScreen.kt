/*
 * Connects a category view model to NamedListScreen with a single name field. CategoriesScreen
 * feeds the product category view model, while CategoryListScreen takes any CategoryListVm, so the
 * expense list reuses it with another title.
 */
package com.erp.mobile.ui.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R

/** Product categories: add, rename, delete. */
@Composable
fun CategoriesScreen(onBack: () -> Unit, vm: CategoriesVm = hiltViewModel()) {
    CategoryListScreen(stringResource(R.string.categories), vm, onBack)
}

/** A category list (product or expense categories): add, rename, delete. */
@Composable
internal fun CategoryListScreen(title: String, vm: CategoryListVm, onBack: () -> Unit) {
    // Each new state recomposes the list with the current categories, loading flag and error.
    val s by vm.state.collectAsStateWithLifecycle()
    // onSave takes the first value, the name, which NamedListScreen has already trimmed.
    NamedListScreen(
        title = title,
        addTitle = stringResource(R.string.add_category),
        editTitle = stringResource(R.string.edit_category),
        emptyText = stringResource(R.string.no_categories_yet),
        confirmDelete = stringResource(R.string.delete_category_confirm),
        fields = listOf(stringResource(R.string.name)),
        items = s.categories, id = { it.id }, values = { listOf(it.name) },
        loading = s.loading, error = s.error, onBack = onBack,
        onSave = { id, v -> vm.save(id, v[0]) }, onDelete = vm::delete,
    )
}
