/* Stub ERP server (stand-in, see ErpStub.kt): WhatsApp settings, and messages recorded instead of sent. */
package com.erp.stub

import java.time.LocalDate
import java.time.LocalDateTime

private val WA_FIELDS = listOf("provider", "api_url", "phone_number_id", "sender_number", "mode",
    "invoice_template", "reminder_template", "reminder_interval", "reminder_grace")

fun ErpStub.settingsRoutes() {
    fun wa() = table("whatsapp_settings").first()
    fun view(): Map<String, Any?> {
        val s = wa()
        val msgs = table("whatsapp_messages")
        val today = msgs.filter { it.str("created_at")!!.startsWith(LocalDate.now().toString()) }
        return s - "api_token" + mapOf(
            "has_token" to !s.str("api_token").isNullOrBlank(),
            "sent_today" to today.count { it.str("status") == "sent" },
            "failed_today" to today.count { it.str("status") == "failed" },
            "total_sent" to msgs.count { it.str("status") == "sent" },
        )
    }
    route("GET", "api/settings/whatsapp") { view() }
    route("PUT", "api/settings/whatsapp") {
        val s = wa()
        WA_FIELDS.filter { it in body }.forEach { s[it] = body[it] }
        body.str("api_token")?.takeIf { it.isNotBlank() }?.let { s["api_token"] = it }
        view()
    }
    route("POST", "api/settings/whatsapp/test") {
        val phone = body.str("phone")?.takeIf { it.isNotBlank() } ?: throw HttpError(422, "The phone field is required.", mapOf("phone" to "The phone field is required."))
        if (!stub.sendWhatsApp(phone, "test", null)) throw HttpError(422, WA_NOT_READY)
        Unit
    }
}

const val WA_NOT_READY = "WhatsApp is not configured: API URL, token and phone number ID are needed."

/** Records a message to [to] as sent when WhatsApp is configured, else as failed; true when sent. */
fun ErpStub.sendWhatsApp(to: String, kind: String, text: String?): Boolean {
    val s = table("whatsapp_settings").first()
    // No request goes to api_url: the status is "sent" whenever URL, token and phone number ID are
    // non-blank, while a real WhatsApp send succeeds or fails on the provider's reply.
    val ready = listOf("api_url", "api_token", "phone_number_id").all { !s.str(it).isNullOrBlank() }
    insert("whatsapp_messages", mutableMapOf("to" to to, "kind" to kind, "text" to text, "status" to if (ready) "sent" else "failed",
        "created_at" to LocalDateTime.now().toString()))
    return ready
}
