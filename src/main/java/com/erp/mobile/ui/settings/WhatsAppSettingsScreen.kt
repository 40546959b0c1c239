/*
 * Renders the server's WhatsApp settings from WhatsAppSettingsViewModel and passes each edit back
 * as a copy function over the form, so the view model owns every field value. A status line is
 * worked out from the form on every recomposition. While loading, only the title, any error and a
 * loading text show. Save and the test send report their outcome through flags in the same state.
 */
package com.erp.mobile.ui.settings

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R

/** The server's WhatsApp settings: mode, connection, templates and reminders; save; a test message. */
@Composable
fun WhatsAppSettingsScreen(vm: WhatsAppSettingsViewModel = hiltViewModel()) {
    val st by vm.state.collectAsStateWithLifecycle()
    val f = st.form
    // Checks run in order. A null or off mode wins, then a missing token, API URL or phone number
    // id gives incomplete, and only a complete setup shows auto or manual. For example, mode auto
    // with hasToken false shows incomplete, and a complete setup with a mode other than auto or
    // off shows manual.
    val status = when {
        f.mode == null || f.mode == "off" -> R.string.wa_status_off
        !f.hasToken || f.apiUrl.isNullOrBlank() || f.phoneNumberId.isNullOrBlank() -> R.string.wa_status_incomplete
        f.mode == "auto" -> R.string.wa_status_auto
        else -> R.string.wa_status_manual
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.settings_whatsapp), style = MaterialTheme.typography.titleLarge)
        st.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Returning from the Column lambda hides the form while loading. A failed load sets
        // loading false, so the form then shows the default values under the error.
        if (st.loading) return@Column Text(stringResource(R.string.loading))
        Text(stringResource(status), style = MaterialTheme.typography.titleSmall)
        // The counters come from the form last received from the server, so they change only when
        // a load or a save returns.
        Text(stringResource(R.string.wa_stat_sent_today, f.sentToday) + " · " + stringResource(R.string.wa_stat_failed_today, f.failedToday) +
            " · " + stringResource(R.string.wa_stat_total_sent, f.totalSent))
        Text(stringResource(R.string.wa_mode), style = MaterialTheme.typography.titleSmall)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each chip writes its own mode string. A null or unknown mode matches no chip, so
            // none is selected.
            listOf("auto" to R.string.wa_mode_auto, "manual" to R.string.wa_mode_manual, "off" to R.string.wa_mode_off).forEach { (m, label) ->
                FilterChip(selected = f.mode == m, onClick = { vm.edit { it.copy(mode = m) } }, label = { Text(stringResource(label)) })
            }
        }
        Text(stringResource(R.string.wa_credentials), style = MaterialTheme.typography.titleSmall)
        Field(R.string.wa_provider, f.provider) { v -> vm.edit { it.copy(provider = v) } }
        Field(R.string.wa_api_url, f.apiUrl) { v -> vm.edit { it.copy(apiUrl = v) } }
        // The hint tells whether the server already holds a token. A blank field on save keeps
        // that stored token.
        Field(R.string.wa_api_token, f.apiToken, if (f.hasToken) R.string.wa_token_preserved else R.string.wa_token_required) { v -> vm.edit { it.copy(apiToken = v) } }
        Field(R.string.wa_phone_number_id, f.phoneNumberId) { v -> vm.edit { it.copy(phoneNumberId = v) } }
        Field(R.string.wa_sender_number, f.senderNumber) { v -> vm.edit { it.copy(senderNumber = v) } }
        Text(stringResource(R.string.wa_templates), style = MaterialTheme.typography.titleSmall)
        Field(R.string.wa_invoice_template, f.invoiceTemplate) { v -> vm.edit { it.copy(invoiceTemplate = v) } }
        Field(R.string.wa_reminder_template, f.reminderTemplate) { v -> vm.edit { it.copy(reminderTemplate = v) } }
        // Number fields keep only digits and plus, and toIntOrNull then parses the text. For
        // example, 12 gives 12, an empty field or 1+2 gives null, and a value past the Int range
        // also gives null.
        Field(R.string.wa_reminder_interval, f.reminderInterval?.toString(), R.string.wa_days_0_disabled, true) { v -> vm.edit { it.copy(reminderInterval = v.toIntOrNull()) } }
        Field(R.string.wa_reminder_grace, f.reminderGrace?.toString(), null, true) { v -> vm.edit { it.copy(reminderGrace = v.toIntOrNull()) } }
        // The saved note appears after a successful save and goes away on the next edit, because
        // edit resets saved.
        Button(onClick = vm::save, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.save)) }
        if (st.saved) Text(stringResource(R.string.wa_settings_saved), color = MaterialTheme.colorScheme.primary)
        Text(stringResource(R.string.wa_test_send), style = MaterialTheme.typography.titleSmall)
        // Number mode keeps the test number to digits and plus and brings up the phone keyboard.
        Field(R.string.wa_test_number, st.testNumber, null, true, vm::setTestNumber)
        // Sending needs a non-blank number. Typing a new number resets testSent to null, which
        // removes the result line below.
        Button(onClick = vm::sendTest, enabled = st.testNumber.isNotBlank()) { Text(stringResource(R.string.wa_test_button)) }
        when (st.testSent) {
            true -> Text(stringResource(R.string.wa_test_sent), color = MaterialTheme.colorScheme.primary)
            false -> Text(stringResource(R.string.wa_test_failed), color = MaterialTheme.colorScheme.error)
            null -> {}
        }
    }
}

/**
 * A null value shows as empty. In number mode, input is filtered before onChange, so typed text
 * can only add digits and plus to the form.
 */
@Composable
private fun Field(@StringRes label: Int, value: String?, @StringRes hint: Int? = null, number: Boolean = false, onChange: (String) -> Unit) =
    OutlinedTextField(
        value = value.orEmpty(),
        onValueChange = { onChange(if (number) it.filter { c -> c.isDigit() || c == '+' } else it) },
        label = { Text(stringResource(label)) },
        supportingText = hint?.let { { Text(stringResource(it)) } },
        keyboardOptions = KeyboardOptions(keyboardType = if (number) KeyboardType.Phone else KeyboardType.Text),
        modifier = Modifier.fillMaxWidth(),
    )
