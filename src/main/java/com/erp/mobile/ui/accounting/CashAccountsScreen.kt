/*
 * Lists cash accounts from CashAccountsViewModel and runs two dialogs from local state. The edit
 * dialog adds or changes an account, and the delete dialog can move a nonzero balance to another
 * account first. Tapping a row or the add button sets edit. The edit dialog's delete button clears
 * edit and sets deleting, so control passes from one dialog to the other. Saves and deletes go to
 * the view model, which reloads the list on success or puts an error in the state that this list
 * shows.
 */
package com.erp.mobile.ui.accounting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.CashAccountRequest
import com.erp.mobile.data.remote.dto.CashAccountSummaryDto
import com.erp.mobile.domain.model.User
import com.erp.mobile.util.formatMoney

/**
 * Account type keys with their labels; mapOf keeps insertion order, so the type chips appear in
 * this order.
 */
internal val cashTypes = mapOf(
    "cash" to R.string.cash_type_cash, "bank" to R.string.cash_type_bank, "mobile" to R.string.cash_type_mobile, "other" to R.string.cash_type_other,
)

/** Cash accounts with their balances: tap one to edit it, make it the default or delete it. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CashAccountsScreen(user: User, vm: CashAccountsViewModel = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    var edit by remember { mutableStateOf<CashAccountSummaryDto?>(null) } // id 0: a new account
    // A non-null value opens the delete dialog for that account.
    var deleting by remember { mutableStateOf<CashAccountSummaryDto?>(null) }
    Scaffold(floatingActionButton = {
        FloatingActionButton(onClick = { edit = CashAccountSummaryDto(0) }) { Icon(Icons.Filled.Add, stringResource(R.string.cash_add_account)) }
    }) { pad ->
        LazyColumn(Modifier.padding(pad)) {
            // The total is summed on the device from the loaded balances, so it reads 0 while the
            // list is empty.
            item { ListItem({ Text(stringResource(R.string.acc_total_balance)) }, trailingContent = { Text(formatMoney(s.accounts.sumOf { it.balance })) }) }
            s.error?.let { item { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) } }
            // The empty note waits until loading ends, so an empty list during a load shows
            // nothing.
            if (!s.loading && s.accounts.isEmpty()) item { Text(stringResource(R.string.acc_no_accounts), Modifier.padding(16.dp)) }
            // Rows are keyed by id, so ids must be distinct; a duplicate key makes LazyColumn
            // throw.
            items(s.accounts, key = { it.id }) { a ->
                val type = stringResource(cashTypes[a.type] ?: R.string.cash_type_other)
                // The sub line shows the type label and, for the default account, a default badge
                // after a dot.
                ListItem(
                    { Text(a.name) }, Modifier.clickable { edit = a },
                    supportingContent = { Text(if (a.isDefault) "$type · ${stringResource(R.string.acc_default_badge)}" else type) },
                    trailingContent = { Text(formatMoney(a.balance)) },
                )
            }
        }
    }
    // The form fields are remembered with the account as key, so opening another account resets
    // them while recompositions keep what was typed.
    edit?.let { a ->
        val new = a.id == 0L
        var name by remember(a) { mutableStateOf(a.name) }
        // The opening balance starts empty and is only asked for a new account; text that does not
        // parse is sent as null, so "12,5" becomes null and "12.5" becomes 12.5.
        var opening by remember(a) { mutableStateOf("") }
        var type by remember(a) { mutableStateOf(a.type) }
        var isDefault by remember(a) { mutableStateOf(a.isDefault) }
        // Save sends a null id for a new account, so the view model creates it, and sends the
        // trimmed name; it is disabled while the name is blank, and the dialog closes before the
        // request finishes.
        AlertDialog(
            onDismissRequest = { edit = null },
            title = { Text(stringResource(if (new) R.string.cash_add_account else R.string.cash_edit_account)) },
            text = {
                Column {
                    // One chip per cashTypes entry; if the account's type is not a key, no chip is
                    // selected until one is tapped.
                    FlowRow { cashTypes.forEach { (k, label) -> FilterChip(type == k, { type = k }, { Text(stringResource(label)) }) } }
                    OutlinedTextField(name, { name = it }, label = { Text(stringResource(R.string.cash_name)) }, singleLine = true)
                    if (new) OutlinedTextField(opening, { opening = it }, label = { Text(stringResource(R.string.cash_opening_balance)) }, singleLine = true)
                    // The default checkbox appears only for accounts that are not already the
                    // default, so this form cannot clear the flag once set.
                    if (!a.isDefault) Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(isDefault, { isDefault = it })
                        Text(stringResource(R.string.cash_set_as_default))
                    }
                }
            },
            confirmButton = {
                TextButton({ vm.save(a.id.takeIf { !new }, CashAccountRequest(name.trim(), type, opening.toDoubleOrNull(), isDefault)); edit = null }, enabled = name.isNotBlank()) {
                    Text(stringResource(R.string.save))
                }
            },
            dismissButton = {
                Row {
                    // Delete is offered only for existing accounts and hands over to the delete
                    // dialog.
                    if (!new) TextButton({ edit = null; deleting = a }) { Text(stringResource(R.string.delete)) }
                    TextButton({ edit = null }) { Text(stringResource(R.string.cancel)) }
                }
            },
        )
    }
    // The target starts on the default among the other accounts, else the first other account, and
    // is null when no other account exists.
    deleting?.let { a ->
        val moves = a.balance != 0.0
        val others = s.accounts.filter { it.id != a.id }
        var to by remember(a) { mutableStateOf((others.firstOrNull { it.isDefault } ?: others.firstOrNull())?.id) }
        // Confirm passes the target only when the balance moves, else null, and is enabled when
        // nothing moves or a target is chosen.
        AlertDialog(
            onDismissRequest = { deleting = null },
            title = { Text(stringResource(if (moves) R.string.cash_delete_with_balance_title else R.string.cash_delete_confirm_title)) },
            text = {
                Column {
                    // The body text covers three cases: no balance, a balance with no other
                    // account to take it, or a prompt with the formatted balance.
                    Text(when {
                        !moves -> stringResource(R.string.cash_delete_confirm_body)
                        others.isEmpty() -> stringResource(R.string.cash_delete_no_other_accounts)
                        else -> stringResource(R.string.cash_delete_transfer_prompt, formatMoney(a.balance))
                    })
                    // Radio buttons list every other account, shown only when there is a balance
                    // to move.
                    if (moves) others.forEach { o -> Row(verticalAlignment = Alignment.CenterVertically) { RadioButton(to == o.id, { to = o.id }); Text(o.name) } }
                }
            },
            confirmButton = {
                TextButton({ vm.delete(a.id, to.takeIf { moves }); deleting = null }, enabled = !moves || to != null) {
                    Text(stringResource(if (moves) R.string.cash_transfer_and_delete else R.string.delete))
                }
            },
            dismissButton = { TextButton({ deleting = null }) { Text(stringResource(R.string.cancel)) } },
        )
    }
}
