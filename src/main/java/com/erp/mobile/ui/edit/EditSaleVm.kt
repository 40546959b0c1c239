/*
 * EditSaleVm plugs sales into EditLinesVm. Items become SaleLines with qtyText quantities and unit
 * price strings. Edited lines are sent back through updateSale as CreateSaleItems.
 */
package com.erp.mobile.ui.edit

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.UpdateSaleRequest
import com.erp.mobile.domain.model.Sale
import com.erp.mobile.ui.create.SaleLine
import com.erp.mobile.ui.sales.qtyText
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The server keeps the sale as it was as a revision and moves the stock difference. */
@HiltViewModel
class EditSaleVm @Inject constructor(api: ApiProvider) : EditLinesVm<Sale>(api) {
    override suspend fun fetch(id: Long) = api.api().sale(id)
    override fun linesOf(record: Sale) = record.items.map { i -> SaleLine(i.productId, i.productName, qtyText(i.quantity), i.unitPrice.toString()) }
    override suspend fun send(record: Sale, lines: List<SaleLine>) {
        // Every line carries the sale's pricing tier, or "retail" when the sale has none.
        // Unparseable text is sent as 0.0.
        api.api().updateSale(record.id, UpdateSaleRequest(lines.map { it.toItem(record.pricingTier ?: "retail") }))
    }
}
