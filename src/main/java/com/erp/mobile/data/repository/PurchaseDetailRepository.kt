package com.erp.mobile.data.repository

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.RevisionDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PurchaseDetailRepository @Inject constructor(private val api: ApiProvider) {
    suspend fun revisions(id: Long): Result<List<RevisionDto>> = runCatching { api.api().purchaseRevisions(id) }
    suspend fun revision(id: Long, revisionId: Long): Result<RevisionDto> = runCatching { api.api().purchaseRevision(id, revisionId) }
}
