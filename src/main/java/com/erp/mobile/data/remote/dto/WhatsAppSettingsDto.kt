package com.erp.mobile.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The server's WhatsApp settings, read and saved whole. The token is never sent back (only
 * [hasToken]); a save with no token keeps the stored one. The counts are the server's, read only.
 */
@Serializable
data class WhatsAppSettingsDto(
    val provider: String? = null,
    @SerialName("api_url") val apiUrl: String? = null,
    @SerialName("api_token") val apiToken: String? = null,
    @SerialName("has_token") val hasToken: Boolean = false,
    @SerialName("phone_number_id") val phoneNumberId: String? = null,
    @SerialName("sender_number") val senderNumber: String? = null,
    /** "auto", "manual" or "off". */
    val mode: String? = null,
    @SerialName("invoice_template") val invoiceTemplate: String? = null,
    @SerialName("reminder_template") val reminderTemplate: String? = null,
    /** Days between payment reminders; 0 sends none. */
    @SerialName("reminder_interval") val reminderInterval: Int? = null,
    /** Days after the due date before the first reminder. */
    @SerialName("reminder_grace") val reminderGrace: Int? = null,
    @SerialName("sent_today") val sentToday: Int = 0,
    @SerialName("failed_today") val failedToday: Int = 0,
    @SerialName("total_sent") val totalSent: Int = 0,
)

@Serializable
data class WhatsAppTestRequest(val phone: String)
