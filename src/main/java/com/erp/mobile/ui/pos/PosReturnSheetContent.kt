/*
 * Builds the sheet used for a POS return as one column: an amber header that closes the sheet, a
 * search field, a scrolling product grid and a bordered bottom panel. The caller owns every piece
 * of state, and the query, the product picked for variant choice and the chosen cash account
 * arrive as MutableState holders, so writes here reach the caller directly. Pressing search hands
 * the trimmed query to handleReturnScan in the caller's scope, while grid tiles and the bottom
 * panel act through the same view model.
 */
package com.erp.mobile.ui.pos

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.erp.mobile.data.remote.dto.CashAccountSummaryDto
import com.erp.mobile.data.remote.dto.ProductDto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Content of the POS return sheet: header, search by name/SKU, product grid and the bottom panel that completes the return.
@Composable
@Suppress("LongParameterList")
internal fun PosReturnSheetContent(
  scanScope: CoroutineScope,
  vm: PosViewModel,
  grid: List<ProductDto>,
  state: PosViewModel.State,
  baseUrl: String,
  onDismiss: () -> Unit,
  query: MutableState<String>,
  returnVariantFor: MutableState<ProductDto?>,
  accounts: List<CashAccountSummaryDto>,
  selectedAccountId: MutableState<Long?>,
  canSubmit: Boolean,
) {
  // Only the grid gets weight(1f), so the header, the field and the bottom panel keep their
  // natural height and the grid scrolls in whatever space is left.
  Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
    Surface(color = Color(0xFFD97706)) { ReturnSheetHeader(onDismiss) }
    // Search by code: a non-empty trimmed query is handled as a scan in scanScope.
    val returnSearchKeyboardActions =
      KeyboardActions(
        onSearch = {
          val c = query.value.trim()
          if (c.isNotEmpty()) scanScope.launch { handleReturnScan(vm, c, returnVariantFor, query) }
        },
      )
    // Each keystroke only stores the text in query; no filtering happens here, since the tiles
    // come from the caller's grid list.
    OutlinedTextField(
      value = query.value,
      onValueChange = { query.value = it },
      placeholder = { Text("Поиск по названию или SKU") },
      leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
      modifier =
        Modifier
          .fillMaxWidth()
          .padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 4.dp),
      singleLine = true,
      keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
      keyboardActions = returnSearchKeyboardActions,
    )
    // Adaptive(150.dp) fits as many columns of at least 150dp as it can: on a 360dp sheet, 328dp
    // remain after padding, and (328 + 10) / (150 + 10) gives two columns.
    LazyVerticalGrid(
      columns = GridCells.Adaptive(150.dp),
      modifier = Modifier.weight(1f).fillMaxWidth(),
      contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 4.dp, bottom = 8.dp),
      verticalArrangement = Arrangement.spacedBy(10.dp),
      horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
      // Keys are product ids, so each tile's state follows its product when the list changes, and
      // the ids must be unique because the grid rejects duplicate keys.
      items(grid.size, key = { grid[it].id }) {
        ReturnSheetGridItem(grid[it], state, baseUrl, vm, returnVariantFor)
      }
    }
    // canSubmit and selectedAccountId pass straight to the panel, which also gets onDismiss.
    Surface(
      shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
      color = Color(0xFFFFFDF7),
      border = BorderStroke(1.dp, Color(0xFFFDE68A)),
    ) { ReturnSheetBody(state, accounts, vm, selectedAccountId, onDismiss, canSubmit) }
  }
}
