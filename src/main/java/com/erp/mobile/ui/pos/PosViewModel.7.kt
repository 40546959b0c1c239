package com.erp.mobile.ui.pos

import androidx.lifecycle.ViewModel
import com.erp.mobile.data.remote.dto.CustomerDto
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.WarehouseDto

class PosViewModel : ViewModel() {
    /** Pull the most useful message out of a JSON error body. */
    private fun extractServerError(json: String): String? = runCatching {
        // Malformed JSON throws here, and runCatching turns that into a null result instead of a
        // crash.
        val root = kotlinx.serialization.json.Json.parseToJsonElement(json)
        // A root that is an array or a bare value has no fields to read, so it yields null.
        val obj = root as? kotlinx.serialization.json.JsonObject ?: return@runCatching null
        // {"errors": {"field": ["…"]}}  → first validation message
        val errors = obj["errors"] as? kotlinx.serialization.json.JsonObject
        // Only the first field in the object's iteration order is used; its other messages and
        // other fields are dropped.
        val firstField = errors?.values?.firstOrNull()
        // An empty array or a non-primitive first entry leaves this null, so the top-level message
        // is tried next.
        val firstMsg = (firstField as? kotlinx.serialization.json.JsonArray)
            ?.firstOrNull()
            .let { it as? kotlinx.serialization.json.JsonPrimitive }
            ?.content
        // A validation message takes priority over the top-level "message".
        firstMsg ?: (obj["message"] as? kotlinx.serialization.json.JsonPrimitive)?.content
    }.getOrNull()

    /** A line in the cart. */
    data class CartLine(
        val key: String,
        val productId: Long,
        val variantId: Long?,
        val name: String,
        val unitPrice: Double,
        val qty: Double,
        val stock: Double?,
    ) { val lineTotal get() = unitPrice * qty }

    /** One independent cart — its lines + its own customer (null = walk-in). */
    data class CartSlot(
        val lines: List<CartLine> = emptyList(),
        val customerId: Long? = null,
    )

    private data class PosData(
        val warehouses: List<WarehouseDto>,
        val customers: List<CustomerDto>,
        val cashAccounts: List<com.erp.mobile.data.remote.dto.CashAccountSummaryDto>,
    )

    data class ReturnDoneInfo(val returnNumber: String, val refundAmount: Double)

    companion object { }

    /**
     * An activeCart index outside slots reads as an empty walk-in cart rather than throwing.
     * Quantities may be fractional, so lines of 2 and 0.5 count as 2.5.
     */
    data class State(
        val loading: Boolean = true,
        val error: String? = null,
        val products: List<ProductDto> = emptyList(),
        val warehouses: List<WarehouseDto> = emptyList(),
        val customers: List<CustomerDto> = emptyList(),
        val cashAccounts: List<com.erp.mobile.data.remote.dto.CashAccountSummaryDto> = emptyList(),
        val search: String = "",
        val tier: String = "retail",
        val warehouseId: Long? = null,
        // 3 independent carts, one active at a time
        val slots: List<CartSlot> = List(3) { CartSlot() },
        val activeCart: Int = 0,
        val charging: Boolean = false,
        val chargeError: String? = null,
        val notice: String? = null,
        val completedSaleId: Long? = null,
        val creatingCustomer: Boolean = false,
        val pendingCount: Int = 0,        // sales saved offline, awaiting sync
        val offlineSaved: Boolean = false,
        val needsWarehouseSelection: Boolean = false,
        val selectedCategoryId: Long? = null,          // null = all categories
        val refreshing: Boolean = false,               // manual catalog refresh in progress
        // Return flow
        val returnCart: List<CartLine> = emptyList(),
        val returnRestock: Boolean = true,
        val returnRefund: Boolean = true,   // cash refund
        val returning: Boolean = false,
        val returnDone: ReturnDoneInfo? = null,
    ) {
        /** The lines of whichever cart is active. */
        val cart: List<CartLine> get() = slots.getOrElse(activeCart) { CartSlot() }.lines
        /** Total quantity per cart. */
        val cartCounts: List<Double> get() = slots.map { it.lines.sumOf { l -> l.qty } }
        /** Customer of the active cart (null = walk-in). */
        val customerId: Long? get() = slots.getOrElse(activeCart) { CartSlot() }.customerId
    }
}
