/*
 * Shows the customers from CustomersViewModel under a search field, each with its phone and
 * formatted balance. The add button and row taps go to the caller's create and edit callbacks.
 * Typing passes straight to the view model's search, which refetches the list, and the list also
 * reloads each time the screen enters composition.
 */
package com.erp.mobile.ui.sections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R
import com.erp.mobile.util.formatMoney

/** The customers with what each owes, searchable; a row opens its edit form. */
@Composable
fun CustomersScreen(onCreate: () -> Unit, onEdit: (Long) -> Unit, vm: CustomersViewModel = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    // Runs again on return from the create and edit screens.
    LaunchedEffect(Unit) { vm.load() }
    Scaffold(floatingActionButton = { FloatingActionButton(onCreate) { Icon(Icons.Filled.Add, stringResource(R.string.new_customer)) } }) { pad ->
        Column(Modifier.padding(pad)) {
            // Each keystroke calls vm.search, which starts a new request. An answer that comes
            // back for text that has since changed is discarded by the view model.
            OutlinedTextField(s.search, vm::search, Modifier.fillMaxWidth().padding(8.dp), placeholder = { Text(stringResource(R.string.search_customers)) }, singleLine = true)
            if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            s.error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            // The empty message needs both loading over and no error, so an empty result and a
            // failure never show together.
            if (!s.loading && s.error == null && s.customers.isEmpty()) Text(stringResource(R.string.customers_empty), Modifier.padding(16.dp))
            LazyColumn {
                // Rows are keyed by customer id, so each row's state stays with its customer as
                // the list changes. A customer without a phone gets no supporting line, because
                // the slot is passed as null rather than as empty text.
                items(s.customers, key = { it.id }) { c ->
                    ListItem(
                        headlineContent = { Text(c.name) },
                        supportingContent = c.phone?.let { { Text(it) } },
                        trailingContent = { Text(formatMoney(c.balance)) },
                        modifier = Modifier.clickable { onEdit(c.id) },
                    )
                }
            }
        }
    }
}
