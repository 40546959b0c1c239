/*
 * Fetches the alert list from the server; any failure, network or parsing, comes back as a failed
 * Result.
 */
package com.erp.mobile.data.repository

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.AlertDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AlertRepository @Inject constructor(private val api: ApiProvider) {
    suspend fun alerts(): Result<List<AlertDto>> = runCatching { api.api().alerts() }
}
