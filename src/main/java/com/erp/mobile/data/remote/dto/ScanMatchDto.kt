package com.erp.mobile.data.remote.dto

import kotlinx.serialization.Serializable

/** What a scanned code names: [type] is product, sale, purchase, customer, supplier or url. */
@Serializable
data class ScanMatchDto(val type: String, val id: Long = 0, val label: String = "")
