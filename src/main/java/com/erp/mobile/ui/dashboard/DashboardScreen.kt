/*
 * Shows a greeting, then a progress bar, an error, or six figure cards built from
 * DashboardViewModel's state. Each card navigates by a route string. Two cards share each of the
 * "sales", "products" and "alerts" routes. The data comes from a single load made when the view
 * model is created.
 */
package com.erp.mobile.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.erp.mobile.R
import com.erp.mobile.domain.model.User
import com.erp.mobile.util.formatMoney

/** Today's and this month's sales, the catalogue and its stock, open alerts; a figure opens its screen. */
@Composable
fun DashboardScreen(user: User, nav: NavHostController, vm: DashboardViewModel = hiltViewModel()) {
    // collectAsState collects regardless of lifecycle.
    val s by vm.state.collectAsState()
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.dashboard_hello_name, user.name), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.dashboard_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant)
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        val d = s.data
        // There are three cases. With no data and no error, a progress bar shows. With no data and
        // an error, only the error text above appears. With data, the cards show. Money figures go
        // through formatMoney, and counts through toString.
        if (d == null) { if (s.error == null) LinearProgressIndicator(Modifier.fillMaxWidth()) } else listOf(
            Triple(R.string.sales_today, formatMoney(d.salesToday), "sales"),
            Triple(R.string.sales_this_month, formatMoney(d.salesThisMonth), "sales"),
            Triple(R.string.total_products, d.totalProducts.toString(), "products"),
            Triple(R.string.rep_stock_valuation, formatMoney(d.stockValue), "products"),
            Triple(R.string.low_stock_count, d.lowStockCount.toString(), "alerts"),
            Triple(R.string.unresolved_alerts, d.unresolvedAlerts.toString(), "alerts"),
        ).forEach { (label, value, route) ->
            Card(onClick = { nav.navigate(route) }, Modifier.fillMaxWidth()) {
                // The label comes from the Triple's resource id and the value from its
                // preformatted string.
                Column(Modifier.padding(16.dp)) {
                    Text(stringResource(label), style = MaterialTheme.typography.labelMedium)
                    Text(value, style = MaterialTheme.typography.titleLarge)
                }
            }
        }
    }
}
