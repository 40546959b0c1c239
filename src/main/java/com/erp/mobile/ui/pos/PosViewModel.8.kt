package com.erp.mobile.ui.pos

import androidx.lifecycle.ViewModel
import com.erp.mobile.data.remote.dto.CashAccountSummaryDto
import com.erp.mobile.data.remote.dto.CategoryRefDto
import com.erp.mobile.data.remote.dto.CustomerDto
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.WarehouseDto

class PosViewModel : ViewModel() {

    /**
     * Defaults start with a single empty held cart at index 0, so activeCart points at a real slot
     * from the first state.
     */
    data class State(
        val loading: Boolean = false,
        val error: String? = null,
        val products: List<ProductDto> = emptyList(),
        val warehouses: List<WarehouseDto> = emptyList(),
        val customers: List<CustomerDto> = emptyList(),
        val cashAccounts: List<CashAccountSummaryDto> = emptyList(),
        val search: String = "",
        val tier: String = "",
        val warehouseId: Long? = null,
        // Held carts; the active one is picked by activeCart.
        val slots: List<CartSlot> = listOf(CartSlot()),
        val activeCart: Int = 0,
        val charging: Boolean = false,
        val chargeError: String? = null,
        val notice: String? = null,
        val completedSaleId: Long? = null,
        val creatingCustomer: Boolean = false,
        val pendingCount: Int = 0,
        val offlineSaved: Boolean = false,
        val needsWarehouseSelection: Boolean = false,
        val selectedCategoryId: Long? = null,
        val refreshing: Boolean = false,
        // Return mode
        val returnCart: List<CartLine> = emptyList(),
        val returnRestock: Boolean = false,
        val returnRefund: Boolean = false,
        val returning: Boolean = false,
        val returnDone: ReturnDoneInfo? = null,
    ) {
        /** Distinct categories derived from the loaded products, sorted by id. */
        val categories: List<CategoryRefDto>
            get() = products.mapNotNull { it.category }.distinctBy { it.id }.sortedBy { it.id }

        /** Products filtered by the selected category chip + the search query. */
        val filteredProducts: List<ProductDto>
            get() {
                var base = products
                // The category filter runs before the search, so a query only matches within the
                // selected chip.
                selectedCategoryId?.let { id -> base = base.filter { it.category?.id == id } }
                // A query of only whitespace leaves the list unfiltered rather than matching
                // nothing.
                val q = search.trim()
                // Products without a barcode can still match on name or SKU.
                if (q.isNotBlank()) base = base.filter {
                    it.name.contains(q, ignoreCase = true) ||
                        it.sku.contains(q, ignoreCase = true) ||
                        (it.barcode?.contains(q, ignoreCase = true) == true)
                }
                return base
            }

        /**
         * An empty cart sums to 0.0.
         */
        val subtotal: Double get() = cart.sumOf { it.lineTotal }
        val returnSubtotal: Double get() = returnCart.sumOf { it.lineTotal }
        val itemCount: Double get() = cart.sumOf { it.qty }
        /**
         * Null when no customer is chosen or the chosen id is not in the loaded list.
         */
        val customerName: String? get() = customers.find { it.id == customerId }?.name
        val warehouseName: String? get() = warehouses.find { it.id == warehouseId }?.name
    }
}
