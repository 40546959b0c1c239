package com.erp.mobile.ui.pos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CreateReturnItem
import com.erp.mobile.data.remote.dto.CreateReturnRequest
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.ProductVariantDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

class PosViewModel(
    private val apiProvider: ApiProvider
) : ViewModel() {

    companion object

    private val _state = MutableStateFlow(State())

    // Whole quantities are shown without a decimal part.
    private fun qtyLabel(q: Double): String = if (q % 1.0 == 0.0) q.toLong().toString() else q.toString()

    fun removeLine(key: String) = _state.update {
        it.withActiveLines(it.cart.filterNot { l -> l.key == key })
    }
    /**
     * Clearing the cart also clears the selected customer.
     */
    fun clearCart() = _state.update { it.withActiveLines(emptyList()).withActiveCustomer(null) }

    // --- Returns ---
    fun setReturnRestock(v: Boolean) = _state.update { it.copy(returnRestock = v) }
    fun setReturnRefund(v: Boolean) = _state.update { it.copy(returnRefund = v) }
    fun dismissReturnDone() = _state.update { it.copy(returnDone = null) }

    fun addReturnProduct(p: ProductDto, variant: ProductVariantDto? = null) {
        val tier = "retail"
        // Each variant gets its own line, keyed "productId:variantId". Adding the same key again
        // raises its quantity by one instead of adding a line.
        val key = if (variant != null) "${p.id}:${variant.id}" else p.id.toString()
        // Uses the variant's retail price when there is one, otherwise the product's.
        val unit = variant?.priceFor(tier) ?: p.priceFor(tier)
        val name = if (variant != null) "${p.name} – ${variant.name}" else p.name
        _state.update { st ->
            val exists = st.returnCart.any { it.key == key }
            if (exists) st.copy(returnCart = st.returnCart.map {
                if (it.key == key) it.copy(qty = it.qty + 1) else it
            }) else st.copy(
                returnCart = st.returnCart + CartLine(key, p.id, variant?.id, name, unit, 1.0, null)
            )
        }
    }

    fun changeReturnQty(key: String, delta: Double) = _state.update { st ->
        val l = st.returnCart.firstOrNull { it.key == key } ?: return@update st
        val next = l.qty + delta
        // A line whose quantity would drop to zero or below is removed, so 1.0 with a delta of
        // -1.0 drops the line. An unknown key leaves the state unchanged.
        if (next <= 0) st.copy(returnCart = st.returnCart.filterNot { it.key == key })
        else st.copy(returnCart = st.returnCart.map { if (it.key == key) it.copy(qty = next) else it })
    }

    fun removeReturnLine(key: String) =
        _state.update { it.copy(returnCart = it.returnCart.filterNot { l -> l.key == key }) }
    fun clearReturnCart() = _state.update { it.copy(returnCart = emptyList()) }

    fun processReturn(cashAccountId: Long?) {
        val st = _state.value
        val warehouseId = st.warehouseId
        // A missing warehouse is reported as an error, but an empty return cart just returns.
        if (warehouseId == null) { _state.update { it.copy(chargeError = "Select a warehouse") }; return }
        if (st.returnCart.isEmpty()) return

        // The account is looked up only when refunding. An id that is not in cashAccounts gives
        // null, so no account id is sent and the method falls back to cash.
        val account = if (st.returnRefund) st.cashAccounts.firstOrNull { it.id == cashAccountId } else null
        // A missing account or any other account type maps to "cash".
        val method = when (account?.type) {
            "bank" -> "bank_transfer"
            "mobile_wallet" -> "mobile"
            else -> "cash"
        }

        val body = CreateReturnRequest(
            warehouseId = warehouseId,
            customerId = st.customerId,
            refundMode = if (st.returnRefund) "refund" else "none",
            paymentAccountId = if (st.returnRefund) account?.id else null,
            paymentMethod = if (st.returnRefund) method else null,
            restockInventory = st.returnRestock,
            originalSaleId = null,
            items = st.returnCart.map {
                CreateReturnItem(it.productId, it.variantId, it.qty, it.unitPrice)
            }
        )
        _state.update { it.copy(processing = true, chargeError = null) }
        viewModelScope.launch {
            // Any failure is caught. The server's error body is preferred, then the exception
            // message, then "Error".
            runCatching { apiProvider.api().createBlindReturn(body) }
                .onSuccess { resp ->
                    _state.update {
                        // A success clears the return cart. The return number and refund amount
                        // are kept until dismissReturnDone.
                        it.copy(
                            processing = false,
                            returnCart = emptyList(),
                            returnDone = ReturnDoneInfo(resp.return_number, resp.refund_amount)
                        )
                    }
                }
                .onFailure { e ->
                    val msg = (e as? HttpException)?.response()?.errorBody()?.string()
                        ?.let { extractServerError(it) } ?: e.message ?: "Error"
                    _state.update { it.copy(processing = false, chargeError = msg) }
                }
        }
    }

    fun dismissCompleted() = _state.update { it.copy(completed = null) }
    fun dismissChargeError() = _state.update { it.copy(chargeError = null) }
    fun dismissNotice() = _state.update { it.copy(notice = null) }
}
