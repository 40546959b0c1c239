/*
 * Fills the generic NamedListScreen with units, using two fields: name and short name. Rows map to
 * values, and saved values come back in that same order.
 */
package com.erp.mobile.ui.units

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R
import com.erp.mobile.ui.categories.NamedListScreen

/** Units of measure: add, rename, delete (refused for a unit in use). */
@Composable
fun UnitsScreen(onBack: () -> Unit, vm: UnitsVm = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    NamedListScreen(
        title = stringResource(R.string.units),
        addTitle = stringResource(R.string.add_unit),
        editTitle = stringResource(R.string.edit),
        emptyText = stringResource(R.string.no_units_yet),
        confirmDelete = null,
        fields = listOf(stringResource(R.string.name), stringResource(R.string.short_name)),
        items = s.units, id = { it.id }, values = { listOf(it.name, it.shortName.orEmpty()) },
        loading = s.loading,
        error = if (s.inUse) stringResource(R.string.unit_in_use_cannot_delete) else s.error,
        onBack = onBack,
        onSave = { id, v -> vm.save(id, v[0], v[1]) }, onDelete = vm::delete,
    )
}
