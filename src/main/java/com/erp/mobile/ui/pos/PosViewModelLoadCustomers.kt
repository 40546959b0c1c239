/*
 * Asks for customers with perPage set to 300 and keeps only the response's data list.
 */
package com.erp.mobile.ui.pos

import com.erp.mobile.data.remote.dto.CustomerDto

suspend fun PosViewModel.loadCustomers(): List<CustomerDto> = apiProvider.api().customers(perPage = 300).data
