package com.erp.mobile.ui.employees

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import com.erp.mobile.ui.sales.SaleRow
import com.erp.mobile.util.formatMoney

/** One user's lifetime sales figures and recent sales. */
@Composable
fun EmployeeProfileScreen(id: Long, vm: EmployeeViewModel = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    LaunchedEffect(id) { vm.loadProfile(id) }
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (s.loading) item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
        s.error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
        val e = s.profile ?: return@LazyColumn
        item { Text(e.name, style = MaterialTheme.typography.titleLarge) }
        listOf(
            R.string.emp_total_sales_made to "${e.orders}", R.string.emp_lifetime_revenue to formatMoney(e.revenue),
            R.string.emp_lifetime_cost to formatMoney(e.cost), R.string.emp_lifetime_profit to formatMoney(e.profit),
        ).forEach { (label, v) -> item { ListItem(headlineContent = { Text(stringResource(label)) }, trailingContent = { Text(v) }) } }
        item { Text(stringResource(R.string.emp_recent_sales_count, e.recentSales.size), style = MaterialTheme.typography.titleMedium) }
        items(e.recentSales, key = { it.id }) { SaleRow(it) {} }
    }
}
