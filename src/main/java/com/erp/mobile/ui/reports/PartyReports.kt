/*
 * Loads and lists balances per party, for customers and for suppliers, through one shared base
 * view model and one shared list composable. PartyReportsVm takes its fetch call as a constructor
 * lambda and runs it once in init, so the two Hilt view models differ only in the API call they
 * pass. Each public screen picks a title resource and forwards to PartyReportList, which shows
 * each row's due amount with total and paid beneath it and reports taps by party id. No reload
 * exists: a new fetch needs a new view model.
 */
package com.erp.mobile.ui.reports

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.erp.mobile.R
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.PartyReportDto
import com.erp.mobile.ui.accounting.Line
import com.erp.mobile.ui.common.BackScreen
import com.erp.mobile.util.formatMoney
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Customers' or suppliers' totals, as [fetch] gives them. */
abstract class PartyReportsVm(fetch: suspend () -> List<PartyReportDto>) : ViewModel() {
    /**
     * loading starts true because the fetch is launched from init. rows stays empty until a fetch
     * succeeds.
     */
    data class S(val loading: Boolean = true, val error: String? = null, val rows: List<PartyReportDto> = emptyList())

    private val _s = MutableStateFlow(S())
    val s = _s.asStateFlow()

    init {
        /**
         * runCatching turns a thrown exception into a failed Result, and the new state always has
         * loading false. On failure, error holds the message and rows is empty; on success, error
         * is null and rows holds the list.
         */
        viewModelScope.launch { runCatching { fetch() }.let { r -> _s.update { S(false, r.exceptionOrNull()?.humanErrorMessage(), r.getOrDefault(emptyList())) } } }
    }
}

/**
 * api.api() is called inside the lambda, so the provider is asked for its API when the fetch runs,
 * not when the view model is built.
 */
@HiltViewModel
class CustomerReportsVm @Inject constructor(api: ApiProvider) : PartyReportsVm({ api.api().customerReports() })

@HiltViewModel
class SupplierReportsVm @Inject constructor(api: ApiProvider) : PartyReportsVm({ api.api().supplierReports() })

/** Each party with its total and paid amounts and what is still due. */
@Composable
private fun PartyReportList(title: Int, vm: PartyReportsVm, onBack: () -> Unit, onOpen: (Long) -> Unit) {
    val s by vm.s.collectAsStateWithLifecycle()
    BackScreen(stringResource(title), onBack) {
        if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Both labels are resolved once, outside the loop, and reused in every row's subtitle.
        val total = stringResource(R.string.common_total)
        val paid = stringResource(R.string.common_paid)
        // The value column shows the DTO's due amount as given, not one computed here. The
        // subtitle reads "<total label> <total> · <paid label> <paid>". A tap passes the row's id
        // to onOpen.
        s.rows.forEach { Line(it.name, formatMoney(it.due), "$total ${formatMoney(it.total)} · $paid ${formatMoney(it.paid)}") { onOpen(it.id) } }
    }
}

/**
 * Uses the customer title, and tapped rows open a customer by id.
 */
@Composable
fun CustomerReportsScreen(onBack: () -> Unit, onOpenCustomer: (Long) -> Unit, vm: CustomerReportsVm = hiltViewModel()) =
    PartyReportList(R.string.nav_customer_reports, vm, onBack, onOpenCustomer)

@Composable
fun SupplierReportsScreen(onBack: () -> Unit, onOpenSupplier: (Long) -> Unit, vm: SupplierReportsVm = hiltViewModel()) =
    PartyReportList(R.string.nav_supplier_reports, vm, onBack, onOpenSupplier)
