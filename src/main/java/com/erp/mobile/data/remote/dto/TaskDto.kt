package com.erp.mobile.data.remote.dto

import com.erp.mobile.domain.model.User
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A sales task (a customer's request, optionally with products) or a transfer task (items to move between
 * warehouses), for one user or open to all; pending until someone accepts it, then completed with notes.
 */
@Serializable
data class TaskDto(
    val id: Long,
    val type: String,
    val status: String = "pending",
    val description: String? = null,
    val customer: CustomerDto? = null,
    @SerialName("from_warehouse") val fromWarehouse: WarehouseDto? = null,
    @SerialName("to_warehouse") val toWarehouse: WarehouseDto? = null,
    val items: List<TransferItemDto> = emptyList(),
    @SerialName("needed_by") val neededBy: String? = null,
    @SerialName("open_to_all") val openToAll: Boolean = false,
    @SerialName("assigned_to") val assignedTo: User? = null,
    @SerialName("created_by") val createdBy: User? = null,
    @SerialName("accepted_by") val acceptedBy: User? = null,
    @SerialName("completed_at") val completedAt: String? = null,
    @SerialName("completion_notes") val completionNotes: String? = null,
)

@Serializable
data class CreateTaskRequest(
    val type: String,
    val description: String?,
    @SerialName("customer_id") val customerId: Long?,
    @SerialName("from_warehouse_id") val fromWarehouseId: Long?,
    @SerialName("to_warehouse_id") val toWarehouseId: Long?,
    val items: List<TransferItemDto>,
    @SerialName("needed_by") val neededBy: String?,
    @SerialName("open_to_all") val openToAll: Boolean,
    @SerialName("assigned_to_id") val assignedToId: Long?,
)

@Serializable
data class CompleteTaskRequest(@SerialName("completion_notes") val completionNotes: String?)
