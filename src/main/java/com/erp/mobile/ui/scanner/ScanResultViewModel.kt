/*
 * Resolves a scanned code to a single match for the scan result screen and publishes the outcome
 * in one state flow. A URL is answered at once. Any other code goes through a chain of lookups in
 * a coroutine: the product repository, then the first page of sales searched by the code, then the
 * server's scan endpoint. The first hit wins. A 404 from the scan endpoint means "no match" rather
 * than an error, and any other failure becomes an error message in the state.
 */
package com.erp.mobile.ui.scanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ScanMatchDto
import com.erp.mobile.data.repository.ProductRepository
import com.erp.mobile.data.repository.SaleRepository
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Starts with searching true, so the screen shows progress until resolve publishes. A finished
 * state with both match and error null means nothing was found.
 */
data class ScanResultState(val searching: Boolean = true, val match: ScanMatchDto? = null, val error: String? = null)

@HiltViewModel
class ScanResultViewModel @Inject constructor(
    private val products: ProductRepository,
    private val sales: SaleRepository,
    private val api: ApiProvider,
) : ViewModel() {
    private val _state = MutableStateFlow(ScanResultState())
    val state: StateFlow<ScanResultState> = _state.asStateFlow()

    /**
     * What [code] names: a URL as it is; else a product by SKU or barcode (unless [mode] is "invoice"), a sale by
     * order or invoice number, then a purchase, customer or supplier (unless [mode] is "product").
     */
    fun resolve(mode: String, code: String) {
        // Checked before any network call, so a URL never reaches the repositories and comes back
        // with searching already false.
        if (code.startsWith("http://") || code.startsWith("https://")) {
            _state.value = ScanResultState(false, ScanMatchDto("url", label = code))
            return
        }
        viewModelScope.launch {
            _state.value = runCatching {
                // A failed product lookup is swallowed by getOrNull and treated as no product, so
                // the sales search still runs.
                val product = if (mode == "invoice") null else products.lookup(code).getOrNull()?.let { ScanMatchDto("product", it.id, it.name) }
                // A failed sales fetch is rethrown by getOrThrow and ends the whole chain as an
                // error. Only a sale whose order or invoice number equals the code exactly counts;
                // other rows the search returns are ignored.
                val other = if (product != null || mode == "product") null
                    else sales.fetchPage(null, null, code).getOrThrow().firstOrNull { it.orderNumber == code || it.invoiceNumber == code }
                        ?.let { ScanMatchDto("sale", it.id, it.orderNumber) }
                        ?: try { api.api().scan(code) } catch (e: HttpException) { if (e.code() == 404) null else throw e }
                // The product is preferred over the other match. For example, in mode "product"
                // with no product found, the match is null and searching is false.
                ScanResultState(false, product ?: other)
            }.getOrElse { ScanResultState(false, error = it.humanErrorMessage()) }
        }
    }
}
