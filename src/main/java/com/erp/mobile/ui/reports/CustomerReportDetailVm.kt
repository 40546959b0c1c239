/*
 * Drives a customer report detail screen through one state flow. load fetches the detail record
 * from the remote API. openProfilePdf requests the profile PDF with api.language(), saves it
 * through PdfOpener and publishes the saved file. Loading and printing keep separate flags and
 * error fields, so a failed print leaves loaded data on screen.
 */
package com.erp.mobile.ui.reports

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CustomerReportDetailDto
import com.erp.mobile.util.PdfOpener
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CustomerReportDetailVm @Inject constructor(private val api: ApiProvider) : ViewModel() {

    /**
     * loading starts true, so progress shows before the first load call completes.
     */
    data class S(
        val loading: Boolean = true,
        val error: String? = null,
        val data: CustomerReportDetailDto? = null,
        val printing: Boolean = false,
        val printError: String? = null,
        val openedPdf: File? = null
    )

    private val _s = MutableStateFlow(S())
    val s: StateFlow<S> = _s.asStateFlow()

    fun load(customerId: Long) {
        /**
         * Only loading and error are reset, so a reload keeps the previous data visible until the
         * new response replaces it.
         */
        _s.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            runCatching { api.api().customerReportDetail(customerId) }
                .onSuccess { dto -> _s.value = _s.value.copy(loading = false, data = dto, error = null) }
                .onFailure { e -> _s.update { it.copy(loading = false, error = e.message) } }
        }
    }

    /** Download the customer's profile PDF and expose the saved file as [S.openedPdf]. */
    fun openProfilePdf(customerId: Long, ctx: Context) {
        _s.update { it.copy(printing = true, printError = null) }
        viewModelScope.launch {
            // A failed request stores e.message as is, which may be null; only the save step below
            // falls back to a fixed message.
            runCatching { api.api().customerProfilePdf(customerId, api.language()) }
                .onSuccess { body ->
                    runCatching { PdfOpener.downloadToFile(ctx, body, "statements", "customer_$customerId") }
                        .onSuccess { file -> _s.update { it.copy(printing = false, openedPdf = file) } }
                        .onFailure { e -> _s.update { it.copy(printing = false, printError = e.message ?: "Failed to save PDF") } }
                }
                .onFailure { e -> _s.update { it.copy(printing = false, printError = e.message) } }
        }
    }

    /**
     * Only clears the state field; the saved file is left where PdfOpener wrote it.
     */
    fun closePdf() { _s.update { it.copy(openedPdf = null) } }
    fun consumePrintError() { _s.update { it.copy(printError = null) } }
}
