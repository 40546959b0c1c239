/*
 * Lists the expenses from ExpensesViewModel, topped by two summary rows once a summary has
 * arrived, with an add button that navigates to the expense-create route. Amounts arrive as
 * strings and are parsed before they are formatted. The view model reloads each time the screen
 * enters composition.
 */
package com.erp.mobile.ui.sections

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
import androidx.navigation.NavHostController
import com.erp.mobile.R
import com.erp.mobile.ui.screens.expenseTypes
import com.erp.mobile.util.formatMoney

/** Expenses, newest first, under this month's and this year's totals. */
@Composable
fun ExpensesScreen(nav: NavHostController, vm: ExpensesViewModel = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) { vm.load() }
    // An amount that does not parse shows as a formatted zero. For example "12.5" is formatted as
    // 12.5, while "abc" is formatted as 0.
    val money = { x: String -> formatMoney(x.toDoubleOrNull() ?: 0.0) }
    Scaffold(floatingActionButton = {
        FloatingActionButton(onClick = { nav.navigate("expense-create") }) { Icon(Icons.Filled.Add, stringResource(R.string.new_expense)) }
    }) { pad ->
        LazyColumn(Modifier.padding(pad)) {
            // The summary rows appear only once a summary exists. A failed refresh keeps the
            // previous summary, so these rows can stay on screen next to an error.
            s.summary?.let { sum ->
                item { ListItem(headlineContent = { Text(stringResource(R.string.total_this_month)) }, trailingContent = { Text(money(sum.totalThisMonth)) }) }
                item { ListItem(headlineContent = { Text(stringResource(R.string.total_this_year)) }, trailingContent = { Text(money(sum.totalThisYear)) }) }
            }
            if (s.loading) item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
            s.error?.let { item { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) } }
            // The message shows whenever loading is over and the list is empty, whether or not
            // there is an error.
            if (!s.loading && s.expenses.isEmpty()) item { Text(stringResource(R.string.sec_no_expenses), Modifier.padding(16.dp)) }
            // The headline is the description unless it is null or blank, else the label that
            // expenseTypes pairs with the expense type, else the other-type label. The supporting
            // line joins only the non-null date, category and account, so an expense with just a
            // date and an account reads "date · account".
            items(s.expenses, key = { it.id }) { e ->
                ListItem(
                    headlineContent = { Text(e.description?.takeIf { it.isNotBlank() } ?: stringResource(expenseTypes.toMap()[e.expenseType] ?: R.string.expense_type_other)) },
                    supportingContent = { Text(listOfNotNull(e.expenseDate, e.categoryName, e.accountName).joinToString(" · ")) },
                    trailingContent = { Text(money(e.amount)) },
                )
            }
        }
    }
}
