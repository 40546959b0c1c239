/*
 * Fetches the tasks of the given type; the type string passes to the server unchanged, and any
 * failure becomes a failed Result.
 */
package com.erp.mobile.data.repository

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.TaskDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TaskRepository @Inject constructor(private val api: ApiProvider) {
    suspend fun tasks(type: String): Result<List<TaskDto>> = runCatching { api.api().tasks(type) }
}
