/*
 * Fetches the dashboard figures in one call; any exception on the way comes back as a failed
 * Result rather than being thrown.
 */
package com.erp.mobile.data.repository

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.DashboardDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DashboardRepository @Inject constructor(private val api: ApiProvider) {
    suspend fun dashboard(): Result<DashboardDto> = runCatching { api.api().dashboard() }
}
