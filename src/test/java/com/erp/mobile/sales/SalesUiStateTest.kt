/*
 * Unit-tests the values SalesUiState derives, without any UI. filteredSales narrows the list by
 * tier and by a trimmed, case-insensitive query that matches customer names and invoice numbers.
 * retailTotal and wholesaleTotal stay sums over every sale, whatever the filters.
 */
package com.erp.mobile.sales

import com.erp.mobile.domain.model.Sale
import com.erp.mobile.ui.sales.SalesUiState
import org.junit.Assert.assertEquals
import org.junit.Test

class SalesUiStateTest {
    /**
     * Each sale gets the number SO-id and the invoice INV-id, so searches can target either.
     */
    private fun sale(id: Long, tier: String?, total: Double, customer: String? = null) =
        Sale(id, "SO-$id", invoiceNumber = "INV-$id", pricingTier = tier, customerName = customer, totalAmount = total)

    private val sales = listOf(sale(1, "retail", 120.0, "Layla"), sale(2, "wholesale", 80.0, "Saleh"), sale(3, null, 50.0))

    @Test fun tierAndSearchNarrowTheListButNotTheTotals() {
        val s = SalesUiState(sales = sales, tierFilter = "retail", searchQuery = " lay ")
        assertEquals(listOf(1L), s.filteredSales.map { it.id })
        // A sale without a tier counts in neither total.
        assertEquals(120.0, s.retailTotal, 0.0)
        assertEquals(80.0, s.wholesaleTotal, 0.0)
        // "inv-2" finds INV-2, so the search ignores case and matches invoice numbers.
        assertEquals(listOf(2L), SalesUiState(sales = sales, searchQuery = "inv-2").filteredSales.map { it.id })
        // A query of only spaces trims to nothing and keeps every sale, including the one without
        // a tier.
        assertEquals(listOf(1L, 2L, 3L), SalesUiState(sales = sales, searchQuery = "  ").filteredSales.map { it.id })
    }
}
