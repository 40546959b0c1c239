/*
 * Loads one supplier's report detail straight from the API and shows its totals in a card, with an
 * optional pay action. The screen calls load whenever the supplier id changes. load replaces the
 * whole state with a fresh S whose loading is false, holding either the data or an error message.
 * The amount still owed is worked out here from the totals' spent and paid strings and passed to
 * SupplierReportTotalsContent together with the data.
 */
package com.erp.mobile.ui.reports

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.erp.mobile.R
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.SupplierReportDetailDto
import com.erp.mobile.ui.common.BackScreen
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SupplierReportDetailVm @Inject constructor(private val api: ApiProvider) : ViewModel() {
    /**
     * loading starts true and only a finished load sets it to false. data stays null until a
     * request succeeds.
     */
    data class S(val loading: Boolean = true, val error: String? = null, val data: SupplierReportDetailDto? = null)

    private val _s = MutableStateFlow(S())
    val s = _s.asStateFlow()

    fun load(supplierId: Long) {
        /**
         * Because a fresh S is built rather than copied, a failed load drops any data shown before
         * and keeps only the error message. A success clears the error.
         */
        viewModelScope.launch { runCatching { api.api().supplierReportDetail(supplierId) }.let { r -> _s.update { S(false, r.exceptionOrNull()?.humanErrorMessage(), r.getOrNull()) } } }
    }
}

/** A supplier's purchases in sum, what was paid and what we still owe. */
@Composable
fun SupplierReportDetailScreen(supplierId: Long, onBack: () -> Unit, onPayOutstanding: ((Long) -> Unit)?, vm: SupplierReportDetailVm = hiltViewModel()) {
    val s by vm.s.collectAsStateWithLifecycle()
    // Keyed on supplierId, so a new id triggers a new request and an unchanged id does not.
    LaunchedEffect(supplierId) { vm.load(supplierId) }
    BackScreen(s.data?.name ?: stringResource(R.string.nav_supplier_reports), onBack) {
        if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Without data, the content stops after the progress bar and error.
        val d = s.data ?: return@BackScreen
        // spent and paid are strings; each is parsed to a Double, and text that does not parse
        // counts as 0.0. So spent "500.00" with paid "320.50" gives 179.5, while spent "abc" with
        // paid "20" gives -20.0.
        Card { SupplierReportTotalsContent(d, (d.totals.spent.toDoubleOrNull() ?: 0.0) - (d.totals.paid.toDoubleOrNull() ?: 0.0)) }
        // The pay button appears only when a handler is given, and it passes the supplier id.
        onPayOutstanding?.let { Button({ it(supplierId) }) { Text(stringResource(R.string.pay_outstanding)) } }
    }
}
