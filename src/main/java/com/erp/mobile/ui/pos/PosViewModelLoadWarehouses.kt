/*
 * Suspends while fetching the warehouse list through the view model's API provider.
 */
package com.erp.mobile.ui.pos

import com.erp.mobile.data.remote.dto.WarehouseDto

suspend fun PosViewModel.loadWarehouses(): List<WarehouseDto> = apiProvider.api().warehouses()
