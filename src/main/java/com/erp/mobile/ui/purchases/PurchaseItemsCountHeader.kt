/*
 * Renders a small semibold label with the number of items in a purchase, as a callable object that
 * draws inside a lazy list item.
 */
package com.erp.mobile.ui.purchases

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.PurchaseDto

internal class PurchaseItemsCountHeader(private val dto: PurchaseDto) {
    @Composable
operator fun invoke(scope: LazyItemScope) {
        // The size of dto.items fills the string resource's format argument, so an empty list
        // shows a count of zero.
        Text(stringResource(R.string.common_items_count, dto.items.size), modifier = Modifier.padding(top = 8.dp), fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}
