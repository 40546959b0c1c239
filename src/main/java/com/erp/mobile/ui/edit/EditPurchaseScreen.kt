/*
 * EditPurchaseVm plugs purchases into EditLinesVm. Items become SaleLines with quantity text from
 * qtyText and unit cost as the price string, and edited lines go back as PurchaseItemDto. The
 * screen shows the purchase number and labels prices as unit cost.
 */
package com.erp.mobile.ui.edit

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.erp.mobile.R
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.PurchaseDto
import com.erp.mobile.data.remote.dto.PurchaseRequest
import com.erp.mobile.ui.create.SaleLine
import com.erp.mobile.ui.sales.qtyText
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The server keeps the lines as they were as a revision (and moves the stock difference once received). */
@HiltViewModel
class EditPurchaseVm @Inject constructor(api: ApiProvider) : EditLinesVm<PurchaseDto>(api) {
    override suspend fun fetch(id: Long) = api.api().purchase(id)
    /**
     * The line's price field carries the unit cost, so it fills the editor's price column.
     */
    override fun linesOf(record: PurchaseDto) = record.items.map { i -> SaleLine(i.productId, i.productName, qtyText(i.quantity), i.unitCost.toString()) }
    override suspend fun send(record: PurchaseDto, lines: List<SaleLine>) {
        // Only the items are set on PurchaseRequest. Unparseable quantity or cost text is sent as
        // 0.0.
        api.api().updatePurchase(record.id, PurchaseRequest(items = lines.map { it.toPurchaseItem() }))
    }
}

/** Edits a purchase's lines. */
@Composable
fun EditPurchaseScreen(purchaseId: Long, onBack: () -> Unit, onSave: () -> Unit, vm: EditPurchaseVm = hiltViewModel()) {
    // The unit_cost label replaces the default unit price heading.
    EditLinesScreen(purchaseId, vm, { it.purchaseNumber }, onBack, onSave, R.string.unit_cost)
}
