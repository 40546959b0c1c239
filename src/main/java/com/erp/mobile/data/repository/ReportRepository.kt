/*
 * Fetches the reports in one call and returns them wrapped in a Result, failure included.
 */
package com.erp.mobile.data.repository

import com.erp.mobile.data.remote.ApiProvider
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReportRepository @Inject constructor(private val api: ApiProvider) {
    suspend fun report() = runCatching { api.api().reports() }
}
