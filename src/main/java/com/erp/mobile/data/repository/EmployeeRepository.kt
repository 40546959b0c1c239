package com.erp.mobile.data.repository

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.EmployeeDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EmployeeRepository @Inject constructor(private val api: ApiProvider) {
    /** Users by their sales of [period] (today, week, month or year). */
    suspend fun performance(period: String): Result<List<EmployeeDto>> = runCatching { api.api().employeePerformance(period) }

    suspend fun profile(id: Long): Result<EmployeeDto> = runCatching { api.api().employee(id) }
}
