/*
 * Draws a generic add, edit and delete list for records with named text fields, driven entirely by
 * callbacks. Three pieces of local state choose what is open. A non-null drafts opens the form,
 * editId tells adding (null) from editing, and deleteId opens the confirmation. The form's Delete
 * closes the form and then either deletes at once or opens the confirmation. Save trims every
 * value and hands them with editId to onSave.
 */
package com.erp.mobile.ui.categories

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.erp.mobile.R

/**
 * A list of named records that can be added, edited and deleted: the categories, expense
 * categories and units screens. [fields] label the form's fields, [values] gives a row's values
 * in that order (the first is its name); a row is tapped to edit or delete it. Deleting asks
 * [confirmDelete] first when it is given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun <T> NamedListScreen(
    title: String,
    addTitle: String,
    editTitle: String,
    emptyText: String,
    confirmDelete: String?,
    fields: List<String>,
    items: List<T>,
    id: (T) -> Long,
    values: (T) -> List<String>,
    loading: Boolean,
    error: String?,
    onBack: () -> Unit,
    onSave: (Long?, List<String>) -> Unit,
    onDelete: (Long) -> Unit,
) {
    // editId is read when the form is confirmed, so it must be set together with drafts each time
    // the form opens.
    var editId by remember { mutableStateOf<Long?>(null) }
    // drafts holds one text per field in fields order; null means the form is closed.
    var drafts by remember { mutableStateOf<List<String>?>(null) }
    var deleteId by remember { mutableStateOf<Long?>(null) }
    // The add button clears editId and opens the form with one empty string per field.
    Scaffold(
        topBar = { TopAppBar(title = { Text(title) }, navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, null) } }) },
        floatingActionButton = {
            FloatingActionButton(onClick = { editId = null; drafts = fields.map { "" } }) { Icon(Icons.Filled.Add, addTitle) }
        },
    ) { pad ->
        Column(Modifier.padding(pad)) {
            // The empty text waits until loading ends, so it never shows alongside the progress
            // bar.
            if (loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            if (!loading && items.isEmpty()) Text(emptyText, Modifier.padding(16.dp))
            LazyColumn {
                // Rows are keyed by id, so ids must be distinct; a duplicate key makes LazyColumn
                // throw.
                items(items, key = id) { row ->
                    val v = values(row)
                    // values must give at least one entry, since v[0] is read; a second entry
                    // shows under the name only when it is not blank. Tapping a row loads its
                    // values as drafts, so the form opens filled in.
                    ListItem(
                        headlineContent = { Text(v[0]) },
                        supportingContent = v.getOrNull(1)?.takeIf { it.isNotBlank() }?.let { { Text(it) } },
                        modifier = Modifier.clickable { editId = id(row); drafts = v },
                    )
                }
            }
        }
    }
    // The fields read d by index, so values must give at least as many entries as there are
    // fields; Save is enabled only while the first field is not blank.
    drafts?.let { d ->
        AlertDialog(
            onDismissRequest = { drafts = null },
            title = { Text(if (editId == null) addTitle else editTitle) },
            text = {
                Column {
                    // Each edit replaces drafts with a changed copy instead of mutating the list,
                    // so Compose sees a new value and recomposes.
                    fields.forEachIndexed { i, label ->
                        OutlinedTextField(d[i], { t -> drafts = d.toMutableList().also { it[i] = t } }, label = { Text(label) }, singleLine = true)
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = { onSave(editId, d.map { it.trim() }); drafts = null }, enabled = d[0].isNotBlank()) { Text(stringResource(R.string.save)) }
            },
            dismissButton = {
                Row {
                    // Delete appears only when editing; with no confirmDelete it deletes at once,
                    // otherwise it opens the confirmation.
                    editId?.let { e ->
                        TextButton(onClick = { drafts = null; if (confirmDelete == null) onDelete(e) else deleteId = e }) { Text(stringResource(R.string.delete)) }
                    }
                    TextButton(onClick = { drafts = null }) { Text(stringResource(R.string.cancel)) }
                }
            },
        )
    }
    // Confirming calls onDelete with the stored id and closes; cancel or dismiss only clears
    // deleteId.
    deleteId?.let { e ->
        AlertDialog(
            onDismissRequest = { deleteId = null },
            text = { Text(confirmDelete.orEmpty()) },
            confirmButton = { TextButton(onClick = { onDelete(e); deleteId = null }) { Text(stringResource(R.string.delete)) } },
            dismissButton = { TextButton(onClick = { deleteId = null }) { Text(stringResource(R.string.cancel)) } },
        )
    }
}
