/*
 * Shows the overall sales report, plus a hub that links to the per-party reports. ReportsViewModel
 * asks ReportRepository for the report once, when it is created, and stores either the report or
 * an error message. ReportsScreen draws totals, tax, a breakdown per pricing tier with a combined
 * row, the top products and the stock valuation in one scrolling column. ReportsHubScreen
 * navigates with the route strings "customer-reports" and "supplier-reports", which must match
 * routes registered with the NavHostController.
 */
package com.erp.mobile.ui.reports

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.ReportDto
import com.erp.mobile.data.repository.ReportRepository
import com.erp.mobile.ui.accounting.Line
import com.erp.mobile.ui.sales.qtyText
import com.erp.mobile.util.formatMoney
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ReportsViewModel @Inject constructor(repo: ReportRepository) : ViewModel() {
    /**
     * loading starts true since the request is launched from init. report stays null until it
     * succeeds.
     */
    data class S(val loading: Boolean = true, val error: String? = null, val report: ReportDto? = null)

    private val _s = MutableStateFlow(S())
    val s = _s.asStateFlow()

    init {
        /**
         * repo.report() returns a Result. Either way loading becomes false: a failure sets the
         * error message and leaves report null, and a success sets report and clears the error.
         */
        viewModelScope.launch { repo.report().let { r -> _s.update { S(false, r.exceptionOrNull()?.humanErrorMessage(), r.getOrNull()) } } }
    }
}

/**
 * Section heading taken from a string resource, padded 16dp horizontally and 12dp vertically.
 */
@Composable
private fun Head(title: Int) = Text(stringResource(title), Modifier.padding(16.dp, 12.dp), style = MaterialTheme.typography.titleMedium)

/** Revenue, cost, profit and tax of all sales, by pricing tier, the products that brought most, and the stock's value. */
@Composable
fun ReportsScreen(vm: ReportsViewModel = hiltViewModel()) {
    val s by vm.s.collectAsStateWithLifecycle()
    // The column scrolls because its length grows with the number of tiers and top products.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        Head(R.string.nav_reports)
        if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
        s.error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
        // Without a report, the column stops after the heading, progress bar and error.
        val r = s.report ?: return@Column
        Line(stringResource(R.string.rep_revenue), formatMoney(r.total.revenue))
        Line(stringResource(R.string.rep_cost), formatMoney(r.total.costOfGoods))
        Line(stringResource(R.string.rep_profit), formatMoney(r.total.profit))
        // Tax comes from the report's own tax field, not from the total block used in the three
        // lines above.
        Line(stringResource(R.string.rep_tax), formatMoney(r.tax))
        // Only the tier key "wholesale" gets the wholesale label; any other key is labelled
        // retail. The report's total is appended as a final combined row, so two tiers produce
        // three lines. Each line shows revenue, and a formatted string with the margin and the
        // order count.
        Head(R.string.rep_tier_breakdown)
        (r.tiers.map { (tier, k) -> stringResource(if (tier == "wholesale") R.string.wholesale else R.string.retail) to k } + (stringResource(R.string.rep_combined) to r.total))
            .forEach { (tier, k) -> Line(tier, formatMoney(k.revenue), stringResource(R.string.rep_margin_orders_format, k.margin, k.orders)) }
        Head(R.string.rep_top_products_by_revenue)
        // Quantities go through qtyText, so 3.0 shows as "× 3" and 2.5 as "× 2.5".
        r.topProducts.forEach { Line(it.name, formatMoney(it.revenue), "× ${qtyText(it.quantity)}") }
        Line(stringResource(R.string.rep_stock_valuation), formatMoney(r.stockValuation))
    }
}

/** Links to the customer and supplier reports. */
@Composable
fun ReportsHubScreen(nav: NavHostController) = Column {
    // Intro text above the two links. Each link shows "›" as its value and a subtitle under the
    // name.
    Text(stringResource(R.string.reports_hub_intro), Modifier.padding(16.dp))
    // Tapping navigates by route string, so the string must equal the route under which the
    // customer reports screen is registered.
    Line(stringResource(R.string.nav_customer_reports), "›", stringResource(R.string.reports_customers_subtitle)) { nav.navigate("customer-reports") }
    Line(stringResource(R.string.nav_supplier_reports), "›", stringResource(R.string.reports_suppliers_subtitle)) { nav.navigate("supplier-reports") }
}
