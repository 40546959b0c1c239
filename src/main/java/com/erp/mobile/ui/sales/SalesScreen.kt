/*
 * Renders a sales list screen that reads one state object from SalesViewModel and sends each user
 * action back to it: search text, pricing-tier filter, payment-status filter and pull-to-refresh.
 * The composables here do no filtering. They show state.filteredSales and read the loading flag,
 * error and tier totals from that same state. A column stacks an optional restricted-view notice,
 * the search field, two chip rows and the refreshable list, and a floating button is laid over it
 * inside the outer Box. Each sale is drawn by SaleRow, which works out its tier badge, balance
 * text and paid-percentage bar from the Sale fields and hands the status pill to
 * PaymentStatusChip.
 */
package com.erp.mobile.ui.sales

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R
import com.erp.mobile.domain.model.Sale
import com.erp.mobile.domain.model.User
import com.erp.mobile.ui.common.RefreshableContainer
import com.erp.mobile.util.formatMoney
import com.erp.mobile.util.formatShortDateTime

/**
 * Navigation leaves through the callbacks: onSaleClick gets the tapped sale's id and onCreate is
 * fired by the floating button. The view model defaults to a Hilt-provided instance. A null user
 * shows no restricted-view notice.
 */
@Composable
fun SalesScreen(
    user: User?,
    onSaleClick: (Long) -> Unit = {},
    onCreate: () -> Unit = {},
    vm: SalesViewModel = hiltViewModel(),
) {
    // Collection stops while the lifecycle is below STARTED, and each new state recomposes the
    // whole screen.
    val state by vm.state.collectAsStateWithLifecycle()
    // A Box is used so the floating button can sit on top of the column instead of taking space in
    // it.
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
        // Users who can't see all sales get a note that this is a
        // restricted view.
        if (user != null && !user.canSeeAllSales) {
            Surface(color = MaterialTheme.colorScheme.tertiaryContainer, modifier = Modifier.fillMaxWidth()) {
                Text(
                    "ℹ️  You're viewing your own sales only.\nContact an admin if you expected to see all sales.",
                    modifier = Modifier.padding(10.dp),
                )
            }
        }
        // The field is controlled, so its text always comes from state.searchQuery. Typed
        // characters appear only after vm.setSearch has updated the state.
        OutlinedTextField(
            value = state.searchQuery,
            onValueChange = { vm.setSearch(it) },
            label = { Text(stringResource(R.string.search_invoices)) },
            trailingIcon = {
                if (state.searchQuery.isNotEmpty()) {
                    // The clear button is shown only while the query is non-empty. It resets the
                    // search by sending an empty string.
                    IconButton(onClick = { vm.setSearch("") }) {
                        Icon(Icons.Filled.Clear, contentDescription = null)
                    }
                }
            },
            singleLine = true,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 6.dp),
        )

        // Pricing-tier carousel — All / Retail / Wholesale.
        val tierAll = stringResource(R.string.all_sales)
        val tierRetail = stringResource(R.string.retail)
        val tierWholesale = stringResource(R.string.wholesale)
        // The labels are resolved above because stringResource is composable and this builder
        // lambda is not.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A null value means no tier filter, and it is selected when state.tierFilter is
            // null. The All total is the sum of the other two, e.g. 120.0 retail + 80.0 wholesale
            // gives 200.0.
            val tiers = listOf(
                Triple<String?, String, Double>(null, "🧾 $tierAll", state.retailTotal + state.wholesaleTotal),
                Triple<String?, String, Double>("retail", "🛒 $tierRetail", state.retailTotal),
                Triple<String?, String, Double>("wholesale", "📦 $tierWholesale", state.wholesaleTotal),
            )
            items(tiers.size) { idx ->
                val (value, label) = tiers[idx]
                // Selection is plain equality, so the null entry matches only when no tier filter
                // is set. Tapping the chip that is already selected sends the same value again
                // rather than clearing it.
                FilterChip(
                    selected = state.tierFilter == value,
                    onClick = { vm.setTierFilter(value) },
                    label = { Text(label) },
                )
            }
        }

        // Payment status carousel — All / Unpaid / Partial / Paid.
        val filterAllLabel = stringResource(R.string.filter_all)
        val filterUnpaidLabel = stringResource(R.string.filter_unpaid)
        val filterPartialLabel = stringResource(R.string.filter_partial)
        val filterPaidLabel = stringResource(R.string.filter_paid)
        // Status keys are the same strings PaymentStatusChip maps, and null stands for no payment
        // filter.
        val chips = listOf(
            Triple<String?, String, String>(null, filterAllLabel, "🧾"),
            Triple<String?, String, String>("unpaid", filterUnpaidLabel, "⏳"),
            Triple<String?, String, String>("partial", filterPartialLabel, "💳"),
            Triple<String?, String, String>("paid", filterPaidLabel, "✅"),
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(chips.size) { idx ->
                val (status, label, emoji) = chips[idx]
                FilterChip(
                    selected = state.paymentFilter == status,
                    onClick = { vm.setPaymentFilter(status) },
                    leadingIcon = { Text(emoji) },
                    label = { Text(label) },
                )
            }
        }

        // The loading flag drives the container's refresh indicator, and a pull calls vm.load()
        // again.
        RefreshableContainer(loading = state.isLoading, onRefresh = { vm.load() }) {
            // The first matching branch wins. Loading and error replace the list only while
            // state.sales is empty, so a refresh or a failed reload keeps the rows already shown.
            // Emptiness is tested on state.sales, not on filteredSales, so filters that match
            // nothing show an empty list rather than the sales_empty text.
            when {
                state.isLoading && state.sales.isEmpty() -> Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) { CircularProgressIndicator() }
                state.error != null && state.sales.isEmpty() -> Text(
                    state.error!!,
                    modifier = Modifier.padding(16.dp),
                    color = MaterialTheme.colorScheme.error,
                )
                state.sales.isEmpty() -> Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        stringResource(R.string.sales_empty),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                else -> LazyColumn(
                    contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 88.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The list is read once so the key and item lambdas index the same list. The
                    // 88dp bottom padding lets the last card scroll clear of the floating button.
                    val sales = state.filteredSales
                    // Keying by id keeps each row's state attached to its sale when filters
                    // reorder the list. Compose throws on duplicate keys, so ids must be unique
                    // within filteredSales.
                    items(sales.size, key = { sales[it].id }) { i -> SaleRow(sales[i], onClick = { onSaleClick(sales[i].id) }) }
                }
            }
        }
        }
        // The button is 56dp tall and padded 16dp from the corner, so it covers about the bottom
        // 72dp of the list area.
        FloatingActionButton(
            onClick = onCreate,
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
        ) { Icon(Icons.Filled.Add, contentDescription = "New sale") }
    }
}

/**
 * The whole card is the click target. The caller decides what a click does, which here is passing
 * the sale id up.
 */
@Composable
internal fun SaleRow(sale: Sale, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Column(Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(sale.orderNumber, style = MaterialTheme.typography.titleMedium, fontFamily = FontFamily.Monospace)
                    // Invoice number, if the sale has one.
                    sale.invoiceNumber?.let { inv ->
                        Text(
                            inv,
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontFamily = FontFamily.Monospace,
                        )
                    }
                    // createdAt is preferred, and orderDate is the fallback when it is null.
                    Text(
                        "🕐 ${formatShortDateTime(sale.createdAt ?: sale.orderDate)}",
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // A sale with no payment status is shown as unpaid.
                PaymentStatusChip(sale.paymentStatus ?: "unpaid")
            }
            Spacer(Modifier.height(4.dp))
            // Pricing-tier chip — short emoji + label; anything other than
            // wholesale is shown as retail.
            val (tierEmoji, tierText, tierColor) = when (sale.pricingTier) {
                "wholesale" -> Triple("📦", stringResource(R.string.wholesale), Color(0xFF7C3AED))
                else -> Triple("🛒", stringResource(R.string.retail), Color(0xFF059669))
            }
            // The 999dp radius exceeds half the chip height, which gives a pill shape. The
            // background is the tier color at 12% alpha behind full-color text.
            Surface(
                shape = RoundedCornerShape(999.dp),
                color = tierColor.copy(alpha = 0.12f),
            ) {
                Text(
                    "$tierEmoji $tierText",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                    color = tierColor,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            Spacer(Modifier.height(8.dp))
            // A null customer name is shown with the walk-in label.
            Text(sale.customerName ?: stringResource(R.string.acc_walk_in), style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    "${stringResource(R.string.common_total)} ${formatMoney(sale.totalAmount)}",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.weight(1f))
                // Balances of 0.01 or less count as settled, so a floating remainder such as 0.004
                // shows the paid label in the secondary color. Zero and negative balances show it
                // as well.
                val balanceColor = if (sale.balanceDue > 0.01) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.secondary
                Text(
                    if (sale.balanceDue > 0.01) "${stringResource(R.string.common_due)} ${formatMoney(sale.balanceDue)}"
                    else stringResource(R.string.filter_paid),
                    style = MaterialTheme.typography.bodyMedium,
                    color = balanceColor,
                )
            }
            // Mini progress bar — paid vs total, color-coded by % paid.
            val pct = if (sale.totalAmount > 0.0001) (sale.paidAmount / sale.totalAmount).toFloat().coerceIn(0f, 1f) else 0f
            // The ratio is guarded against a zero total and clamped to 0..1. For example, paid 30
            // of 120 gives 0.25, amber and 25%. Paid 130 of 120 clamps to 1, green. A total of 0
            // gives 0, gray. The 0.999 cutoff absorbs float rounding near a full payment.
            val barColor = when {
                pct >= 0.999f -> Color(0xFF059669)   // green — fully paid
                pct > 0f -> Color(0xFFD97706)        // amber — partially paid
                else -> Color(0xFF94A3B8)            // gray — nothing paid
            }
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                LinearProgressIndicator(
                    progress = { pct },
                    modifier = Modifier
                        .weight(1f)
                        .height(4.dp),
                    color = barColor,
                    trackColor = MaterialTheme.colorScheme.surfaceVariant,
                )
                Spacer(Modifier.width(8.dp))
                // toInt truncates, so a pct of 0.9995 draws a green bar but reads 99%.
                Text(
                    "${(pct * 100).toInt()}%",
                    style = MaterialTheme.typography.labelSmall,
                    color = barColor,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily.Monospace,
                )
            }
        }
    }
}

/**
 * Maps a status string to pill colors and a label. The three known statuses reuse the filter chip
 * strings, and any other value is shown raw with underscores turned into spaces, so on_hold reads
 * "on hold" on a neutral surfaceVariant background.
 */
@Composable
private fun PaymentStatusChip(status: String) {
    val (bg, fg, label) = when (status) {
        "unpaid" -> Triple(
            MaterialTheme.colorScheme.errorContainer,
            MaterialTheme.colorScheme.onErrorContainer,
            stringResource(R.string.filter_unpaid),
        )
        "partial" -> Triple(
            MaterialTheme.colorScheme.tertiaryContainer,
            MaterialTheme.colorScheme.onTertiaryContainer,
            stringResource(R.string.filter_partial),
        )
        "paid" -> Triple(
            MaterialTheme.colorScheme.secondaryContainer,
            MaterialTheme.colorScheme.onSecondaryContainer,
            stringResource(R.string.filter_paid),
        )
        else -> Triple(
            MaterialTheme.colorScheme.surfaceVariant,
            MaterialTheme.colorScheme.onSurfaceVariant,
            status.replace('_', ' '),
        )
    }
    // The same 999dp radius as the tier chip, so both badges share the pill shape.
    Surface(color = bg, shape = RoundedCornerShape(999.dp)) {
        Text(label, modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), style = MaterialTheme.typography.labelSmall, color = fg)
    }
}
