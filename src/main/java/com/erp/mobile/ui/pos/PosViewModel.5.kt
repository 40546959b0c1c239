package com.erp.mobile.ui.pos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.local.AppDatabase
import com.erp.mobile.data.local.entity.PendingSaleEntity
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CreateSaleItem
import com.erp.mobile.data.remote.dto.CreateSaleRequest
import com.erp.mobile.data.remote.dto.InitialPayment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import java.io.IOException

class PosViewModel : ViewModel() {
    private val apiProvider = ApiProvider.get()
    private val pendingSaleDao = AppDatabase.get().pendingSaleDao()
    private val json = Json { ignoreUnknownKeys = true }

    private val _state = MutableStateFlow(State())

    companion object

    fun checkout(method: String? = null, amountPaid: Double? = null, cashAccountId: Long? = null) {
        // The request is built from this one snapshot, so edits to the cart after this point do
        // not change the sale being sent.
        val st = _state.value
        val wh = st.warehouseId ?: run {
            _state.update { it.copy(checkoutError = "Select a warehouse") }; return
        }
        // An empty cart returns without setting any error or checkingOut flag.
        if (st.cart.isEmpty()) return

        // Price tier selected for this sale.
        val tier = st.tier

        val req = CreateSaleRequest(
            customerId = st.customerId,        // null = walk-in retail
            warehouseId = wh,
            priceTier = tier,
            items = st.cart.map {
                CreateSaleItem(
                    productId = it.productId,
                    variantId = it.variantId,
                    qty = it.qty,
                    unitPrice = it.unitPrice,
                    priceTier = tier,
                )
            },
            // POS sales are billed as invoices.
            billedOn = "invoiced",
            // Immediate payment only when an amount was taken up front;
            // otherwise no payment is sent and the sale is on credit.
            initialPayment = if (method != null && amountPaid != null && amountPaid > 0) {
                // The payment is capped at the subtotal, so paying 100 on an 80.00 sale records
                // 80.00. A missing method, a missing amount or an amount of zero or less sends no
                // payment at all.
                InitialPayment(
                    amount = minOf(amountPaid, st.subtotal), // never record more than the total
                    method = method,
                    bankAccountId = cashAccountId,
                )
            } else null,
        )

        // Every outcome below resets checkingOut to false: success, offline queueing, and
        // rejection.
        _state.update { it.copy(checkingOut = true, checkoutError = null) }
        viewModelScope.launch {
            runCatching { apiProvider.api().createSale(req) }
                .onSuccess { sale ->
                    // Wipe the basket AND the attached account so the next
                    // transaction starts clean and is a walk-in unless a customer
                    // is attached again. Also push any offline-queued sales.
                    _state.update { withActiveCustomer(withActiveLines(it.copy(checkingOut = false, checkoutSuccess = sale.id), emptyList()), null) }
                    flushPending()
                    // The count is read after flushPending, so pendingSync reflects only the sales
                    // still queued. A failed count falls back to 0.
                    val pending = runCatching { pendingSaleDao.count() }.getOrDefault(0)
                    _state.update { it.copy(pendingSync = pending) }
                }
                .onFailure { err ->
                    when (err) {
                        // Network failure: keep the sale in the offline queue.
                        is IOException -> enqueueOffline(req)
                        else -> {
                            // Real HTTP/validation rejection — surface it rather than queueing a
                            // sale that would just fail again.
                            val msg = when (err) {
                                is HttpException -> err.response()?.errorBody()?.string()
                                    ?.let { extractServerError(it) } ?: err.message ?: "Error"
                                else -> err.message ?: "Error"
                            }
                            _state.update {
                                // Stock rejections go to checkoutStockAlert rather than
                                // checkoutError, so the screen can show them separately.
                                if (isStockMessage(msg)) it.copy(checkingOut = false, checkoutStockAlert = msg)
                                else it.copy(checkingOut = false, checkoutError = msg)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Insert errors are swallowed. The cart and customer are cleared either way, and pendingSync
     * is read back from the table, so the count shows whether the insert actually landed.
     */
    private suspend fun enqueueOffline(req: CreateSaleRequest) {
        runCatching {
            pendingSaleDao.insert(PendingSaleEntity(payloadJson = json.encodeToString(req)))
        }
        val pending = runCatching { pendingSaleDao.count() }.getOrDefault(0)
        _state.update {
            withActiveCustomer(withActiveLines(
                it.copy(
                    checkingOut = false,
                    offline = true,
                    pendingSync = pending
                ), emptyList()
            ), null)
        }
    }
}
