/*
 * Reads stock transfers from the server, either the whole list or one transfer by id, each call
 * wrapped in a Result.
 */
package com.erp.mobile.data.repository

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.TransferDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TransferRepository @Inject constructor(private val api: ApiProvider) {
    suspend fun transfers(): Result<List<TransferDto>> = runCatching { api.api().transfers() }
    suspend fun transfer(id: Long): Result<TransferDto> = runCatching { api.api().transfer(id) }
}
