/*
 * Two screens share EmployeeViewModel. The leaderboard loads on entry, and its chips call vm.load
 * with a period key or vm.rankByProfit with the chosen metric. The ranking is sorted on the screen
 * by the selected metric. The profile screen loads one user by id, then shows three lifetime
 * figures and the recent sales. Both screens show a progress bar while loading and an error line
 * when one is set.
 */
package com.erp.mobile.ui.employees

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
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
import com.erp.mobile.data.remote.dto.EmployeeDto
import com.erp.mobile.ui.sales.SaleRow
import com.erp.mobile.util.formatMoney

/**
 * The first value in each pair is the key passed to vm.load and compared with s.period to mark the
 * selected chip.
 */
private val periods = listOf("today" to R.string.emp_today, "week" to R.string.emp_week, "month" to R.string.emp_month, "year" to R.string.emp_year)

/** Users ranked by the revenue or profit of their sales in the chosen period. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun EmployeeLeaderboardScreen(onEmployeeClick: (Long) -> Unit, vm: EmployeeViewModel = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    // Runs once when the screen enters composition.
    LaunchedEffect(Unit) { vm.load() }
    // Sorting and the trailing amount both use this selector, so the shown figure always matches
    // the order.
    val value = { e: EmployeeDto -> if (s.byProfit) e.profit else e.revenue }
    LazyColumn {
        item {
            FlowRow(Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                periods.forEach { (k, label) -> FilterChip(s.period == k, { vm.load(k) }, label = { Text(stringResource(label)) }) }
                listOf(false to R.string.emp_revenue, true to R.string.emp_profit).forEach { (p, label) ->
                    FilterChip(s.byProfit == p, { vm.rankByProfit(p) }, label = { Text(stringResource(label)) })
                }
            }
        }
        // While loading, the empty-list message is withheld.
        if (s.loading) item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
        s.error?.let { item { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) } }
        // With an error and an empty ranking, both the error and this message show.
        if (s.ranking.isEmpty() && !s.loading) item { Text(stringResource(R.string.emp_no_sales), Modifier.padding(16.dp)) }
        // Ranks come from positions in the sorted list. For example, revenues 500, 900 and 200
        // show as "1." 900, "2." 500 and "3." 200. Ids serve as keys, so they must be unique.
        itemsIndexed(s.ranking.sortedByDescending(value), key = { _, e -> e.id }) { i, e ->
            ListItem(
                headlineContent = { Text("${i + 1}. ${e.name}") },
                supportingContent = { Text(stringResource(R.string.emp_orders, e.orders)) },
                trailingContent = { Text(formatMoney(value(e))) },
                modifier = Modifier.clickable { onEmployeeClick(e.id) },
            )
        }
    }
}

/** One user's lifetime sales figures and recent sales. */
@Composable
fun EmployeeProfileScreen(id: Long, vm: EmployeeViewModel = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    // Reloads whenever the id changes.
    LaunchedEffect(id) { vm.loadProfile(id) }
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (s.loading) item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
        s.error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
        // Nothing after the progress bar and error is added until a profile exists.
        val e = s.profile ?: return@LazyColumn
        item { Text(e.name, style = MaterialTheme.typography.titleLarge) }
        listOf(
            R.string.emp_total_sales_made to "${e.orders}", R.string.emp_lifetime_revenue to formatMoney(e.revenue), R.string.emp_lifetime_profit to formatMoney(e.profit),
        ).forEach { (label, v) -> item { ListItem(headlineContent = { Text(stringResource(label)) }, trailingContent = { Text(v) }) } }
        item { Text(stringResource(R.string.emp_recent_sales_count, e.recentSales.size), style = MaterialTheme.typography.titleMedium) }
        // Rows get an empty click handler, so tapping a recent sale does nothing here.
        items(e.recentSales, key = { it.id }) { SaleRow(it) {} }
    }
}
