package com.erp.mobile.ui.receipts

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ReceiptDetailDto
import com.erp.mobile.util.WebViewPdfRenderer
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One VM serves both customer and supplier sides — the calls differ in
 * the endpoint paths only, so the screen passes the side into load() /
 * openPdf() / sendWhatsApp() and the VM branches on it.
 *
 * PDF rendering: [WebViewPdfRenderer] loads the
 * /api/{customer,supplier}-receipts/{id}/html URL with a Bearer token
 * header and renders it to a PDF file.
 */
@HiltViewModel
class ReceiptDetailVm @Inject constructor(
    private val apiProvider: ApiProvider,
) : ViewModel() {

    data class S(
        val loading: Boolean = true,
        val error: String? = null,
        val receipt: ReceiptDetailDto? = null,
        val whatsappSending: Boolean = false,
        val whatsappResult: String? = null,
        val whatsappOk: Boolean = false,
        val pdfLoading: Boolean = false,
        val pdfError: String? = null,
        /** Populated when an HTML→PDF render finished. Null otherwise. */
        val openedPdf: File? = null,
    )

    private val _s = MutableStateFlow(S())
    val s: StateFlow<S> = _s.asStateFlow()

    fun load(side: Counterparty, receiptId: Long) {
        /**
         * Only the flags are reset, so a receipt loaded earlier stays visible while reloading.
         */
        _s.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            runCatching {
                when (side) {
                    Counterparty.CUSTOMER -> apiProvider.api().customerReceiptDetail(receiptId)
                    Counterparty.SUPPLIER -> apiProvider.api().supplierReceiptDetail(receiptId)
                }
            }.onSuccess { dto ->
                _s.value = _s.value.copy(loading = false, error = null, receipt = dto)
            }.onFailure {
                _s.update { s -> s.copy(loading = false, error = it.message) }
            }
        }
    }

    /**
     * Render the receipt's backend HTML to a PDF via WebView for the
     * screen to open. The bearer token goes in the auth header and the
     * language in the `lang` query parameter.
     */
    fun openPdf(side: Counterparty, receiptId: Long, ctx: Context) {
        _s.update { it.copy(pdfLoading = true, pdfError = null) }
        viewModelScope.launch {
            runCatching {
                // Trailing slashes are trimmed so the join below yields exactly one slash. A
                // missing base URL or token throws here and lands in onFailure with that message.
                val baseUrl = apiProvider.baseUrl()?.trimEnd('/')
                    ?: error("Not signed in")
                val token = apiProvider.token() ?: error("No auth token")
                val lang = apiProvider.language()
                val pathSide = when (side) {
                    Counterparty.CUSTOMER -> "customer-receipts"
                    Counterparty.SUPPLIER -> "supplier-receipts"
                }
                // For example, side CUSTOMER and id 42 give
                // "<base>/api/customer-receipts/42/html?lang=<lang>"; with no language stored, no query.
                val fullUrl = "$baseUrl/api/$pathSide/$receiptId/html" + (lang?.let { "?lang=$it" } ?: "")
                // The file name is the lowercase side plus the id, e.g. CUSTOMER and 42 give
                // "customer_42", so each receipt and side gets its own name.
                WebViewPdfRenderer.renderUrlToPdf(
                    ctx = ctx,
                    url = fullUrl,
                    authHeader = "Bearer $token",
                    fileName = "${side.name.lowercase()}_$receiptId",
                )
            }.onSuccess { file ->
                _s.update { it.copy(pdfLoading = false, openedPdf = file) }
            }.onFailure { err ->
                _s.update {
                    // A throwable can carry a null message, so a fixed fallback text is used.
                    it.copy(pdfLoading = false, pdfError = err.message ?: "Failed to render PDF")
                }
            }
        }
    }

    /**
     * The file stays in state until cleared, so the screen calls this once the viewer closes, or
     * it would reopen on the next collection.
     */
    fun closePdf() {
        _s.update { it.copy(openedPdf = null) }
    }

    fun consumePdfError() {
        _s.update { it.copy(pdfError = null) }
    }

    fun sendWhatsApp(side: Counterparty, receiptId: Long) {
        _s.update { it.copy(whatsappSending = true, whatsappResult = null) }
        viewModelScope.launch {
            runCatching {
                when (side) {
                    Counterparty.CUSTOMER -> apiProvider.api().customerReceiptSendWhatsApp(receiptId)
                    Counterparty.SUPPLIER -> apiProvider.api().supplierReceiptSendWhatsApp(receiptId)
                }
            }.onSuccess { dto ->
                _s.update {
                    // A server message wins; without one, the text falls back to the ok flag.
                    it.copy(
                        whatsappSending = false,
                        whatsappResult = dto.message ?: if (dto.ok) "Sent" else "Failed",
                        whatsappOk = dto.ok,
                    )
                }
            }.onFailure { err ->
                _s.update {
                    it.copy(
                        whatsappSending = false,
                        whatsappResult = err.message ?: "Send failed",
                        whatsappOk = false,
                    )
                }
            }
        }
    }

    /**
     * The result persists in the StateFlow, so it must be cleared after being shown once.
     */
    fun consumeWhatsAppResult() {
        _s.update { it.copy(whatsappResult = null) }
    }
}
