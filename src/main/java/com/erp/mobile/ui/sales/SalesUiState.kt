/*
 * Holds the sales screen's rows, loading and error flags and filter choices, and derives the
 * visible list and per-tier totals on each read; only tier and search are applied here.
 */
package com.erp.mobile.ui.sales

import com.erp.mobile.domain.model.Sale

data class SalesUiState(
    val sales: List<Sale> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val statusFilter: String? = null,
    val paymentFilter: String? = null,
    val tierFilter: String? = null,
    val searchQuery: String = ""
) {
    /**
     * Tier narrows first, then a trimmed, case-insensitive search over order, invoice and
     * customer, e.g. query " inv " matches invoice "INV-7"; a null invoice or customer never
     * matches.
     */
    val filteredSales: List<Sale> get() {
        val byTier = tierFilter?.let { t -> sales.filter { it.pricingTier == t } } ?: sales
        val q = searchQuery.trim()
        if (q.isEmpty()) return byTier
        return byTier.filter {
            it.orderNumber.contains(q, ignoreCase = true) ||
                (it.invoiceNumber?.contains(q, ignoreCase = true) == true) ||
                (it.customerName?.contains(q, ignoreCase = true) == true)
        }
    }

    /**
     * Sums every loaded sale with this exact tier string, ignoring tier filter and search.
     */
    val retailTotal: Double get() = sales.filter { it.pricingTier == "retail" }.sumOf { it.totalAmount }
    val wholesaleTotal: Double get() = sales.filter { it.pricingTier == "wholesale" }.sumOf { it.totalAmount }
}
