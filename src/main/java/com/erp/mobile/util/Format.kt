/*
 * Formatters for money and date-times, fixed to the US locale so the output does not follow the
 * device's language.
 */
package com.erp.mobile.util

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** 1234.5 → "1,234.50". */
fun formatMoney(amount: Double): String = String.format(Locale.US, "%,.2f", amount)

/**
 * For example, "d MMM yyyy, HH:mm" gives "1 Mar 2026, 14:05".
 */
private val shortDateTime = DateTimeFormatter.ofPattern("d MMM yyyy, HH:mm", Locale.US)

/** An ISO date-time ("2026-03-01T14:05:00Z" or "2026-03-01 14:05:00") → "1 Mar 2026, 14:05"; other text is shown as it is. */
fun formatShortDateTime(value: String?): String {
    if (value.isNullOrBlank()) return ""
    // The offset is kept, not converted to the device zone: "…14:05:00Z" shows 14:05. A space form
    // fails here first and is retried with the space replaced by T.
    return runCatching { OffsetDateTime.parse(value).toLocalDateTime().format(shortDateTime) }
        .recoverCatching { LocalDateTime.parse(value.replace(' ', 'T')).format(shortDateTime) }
        .getOrDefault(value)
}
