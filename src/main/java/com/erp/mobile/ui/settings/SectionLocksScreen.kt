/*
 * Renders the per-section lock settings and sends every edit straight to the view model, which
 * owns all persisted values. Sections, the unlock TTL and a pending message are collected as
 * lifecycle-aware state, so each change the view model emits recomposes the screen. Text fields
 * keep local drafts keyed on the view model value. Only the open PIN dialog and its typed digits
 * live purely in this composable. Biometric support is probed once, and it gates the fingerprint
 * switch on every card.
 */
package com.erp.mobile.ui.settings

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R
import kotlinx.coroutines.delay

// True when a weak (class 2) or stronger biometric can be used on this device.
fun biometricAvailable(context: Context): Boolean =
    BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS

/**
 * The view model comes from Hilt by default; a caller can pass its own instance instead.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SectionLocksScreen(onBack: () -> Unit, vm: SectionLocksVm = hiltViewModel()) {
    // With the default lifecycle setting, collection pauses below STARTED, so edits made in the
    // background appear when the screen becomes visible again.
    val sections by vm.sections.collectAsStateWithLifecycle()
    val ttl by vm.ttl.collectAsStateWithLifecycle()
    val message by vm.message.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The remember call has no keys, so the probe runs once while the screen stays composed. A
    // fingerprint enrolled meanwhile leaves the switches disabled until the screen is composed
    // again.
    val bioAvailable = remember { biometricAvailable(context) }

    // When this holds a section key, the PIN dialog is shown for that section. Null hides the
    // dialog.
    var editingSection by remember { mutableStateOf<String?>(null) }
    // Holds the PIN digits typed in the dialog. It is reset each time the dialog is opened from a
    // card.
    var pinDraft by remember { mutableStateOf("") }

    Scaffold(
        topBar = { TopAppBar(title = { Text(stringResource(R.string.section_locks)) }, navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, null) } }) },
        snackbarHost = {
            val m = message
            if (m != null) {
                // Keyed on the message text: each distinct message stays a few seconds, or until OK.
                LaunchedEffect(m) { delay(4_000); vm.clearMessage() }
                // OK clears the message at once. A null message removes the snackbar from
                // composition, which also cancels the pending timer.
                Snackbar(modifier = Modifier.padding(16.dp), action = { TextButton(onClick = vm::clearMessage) { Text("OK") } }) { Text(m) }
            }
        },
    ) { pad ->
        Column(modifier = Modifier.padding(pad).padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The colours are fixed hex values rather than theme colours, so this banner looks the
            // same in light and dark themes.
            Surface(shape = MaterialTheme.shapes.medium, color = Color(0xFFFFFBEB)) {
                Text(stringResource(R.string.section_locks_mobile_intro), modifier = Modifier.padding(12.dp), style = MaterialTheme.typography.bodySmall, color = Color(0xFF8A5A00))
            }
            // Keyed on ttl, the draft is reset whenever the view model emits a new value. For
            // example, typing "007" calls setTtl(7), and if ttl changes to 7 the field then shows
            // "7".
            var ttlText by remember(ttl) { mutableStateOf(ttl.toString()) }
            OutlinedTextField(
                value = ttlText,
                onValueChange = { t -> ttlText = t.filter { it.isDigit() }.take(4); ttlText.toIntOrNull()?.let(vm::setTtl) },
                label = { Text(stringResource(R.string.unlock_ttl_minutes)) },
                supportingText = { Text(stringResource(R.string.unlock_ttl_hint)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )

            // No key() wraps the cards, so state remembered inside a card follows the card's
            // position in the list.
            sections.forEach { s ->
                Card(shape = MaterialTheme.shapes.medium) {
                    Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(s.name(), modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
                            // Both chips are disabled and ignore clicks, so they act only as
                            // status badges. Their colours must therefore go through the disabled
                            // colour slots.
                            if (s.pinSet) SuggestionChip(onClick = {}, enabled = false, label = { Text("PIN မိူဝ်ႁႂ်ႈလၢႆႉ") }, colors = SuggestionChipDefaults.suggestionChipColors(disabledContainerColor = Color(0xFFE7EFE6), disabledLabelColor = Color(0xFF1B5E20))) else SuggestionChip(onClick = {}, enabled = false, label = { Text("ၶဝ်ႈ PIN မိူဝ်ႁႂ်ႈ") }, colors = SuggestionChipDefaults.suggestionChipColors(disabledContainerColor = Color(0xFFFFF3DB), disabledLabelColor = Color(0xFF8A5A00)))
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("ႁၢႈ PIN မိူဝ်ႁႂ်ႈ", modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                            // The switch only shows s.requirePin. It moves only after the view
                            // model publishes an updated section.
                            Switch(checked = s.requirePin, onCheckedChange = { v -> vm.setRequirePin(s, v) })
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text("ႁၢႈ Fingerprint မိူဝ်ႁႂ်ႈ", style = MaterialTheme.typography.bodyMedium)
                                if (!bioAvailable) Text("Device ၼႆႉ မီႈႁၢႈ biometric", style = MaterialTheme.typography.labelSmall, color = Color(0xFFC62828))
                            }
                            // Turning the switch on and off go to two separate view model calls.
                            // When no biometric is available the switch is disabled, but it still
                            // shows the stored value.
                            Switch(checked = s.requireBiometric, enabled = bioAvailable, onCheckedChange = { v -> if (v) vm.enableBiometric(s) else vm.disableBiometric(s) })
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("Inactivity timeout (မိနစ်)", modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                            // This field resets when the section's inactivityMin changes, as the
                            // TTL field does. With three digits the largest value is 999.
                            var min by remember(s.inactivityMin) { mutableStateOf(s.inactivityMin.toString()) }
                            OutlinedTextField(value = min, onValueChange = { t -> min = t.filter { it.isDigit() }.take(3); min.toIntOrNull()?.let { vm.setInactivity(s, it) } }, modifier = Modifier.width(90.dp), singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                        }
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Opens the dialog for this card's section with an empty draft.
                            TextButton(onClick = { editingSection = s.key; pinDraft = "" }) { Text("ေႂ်လၢႆႉ PIN") }
                            // The clear action is offered only while a PIN is set.
                            if (s.pinSet) TextButton(onClick = { vm.clearPin(s) }) { Text("ဢွၵ် PIN") }
                        }
                    }
                }
            }
            Spacer(Modifier.height(32.dp))
        }
    }

    // The dialog is drawn outside the Scaffold and captures the section key. Confirm is enabled
    // only at exactly six digits. It hands the key, the draft and a completion callback to setPin,
    // then closes the dialog immediately. The draft is cleared only by that callback or the next
    // time the dialog is opened.
    editingSection?.let { key ->
        AlertDialog(
            onDismissRequest = { editingSection = null },
            title = { Text("ၶဝ်ႈ PIN လၢႆႉ") },
            text = { Column { Text(stringResource(R.string.pin_format_hint), style = MaterialTheme.typography.bodySmall); Spacer(Modifier.height(10.dp)); OutlinedTextField(value = pinDraft, onValueChange = { pinDraft = it.filter(Char::isDigit).take(6) }, modifier = Modifier.fillMaxWidth(), label = { Text("PIN ၼႂ်ႈ (6 လိၵ်ႈ)") }, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), singleLine = true) } },
            confirmButton = { TextButton(onClick = { vm.setPin(key, pinDraft) { editingSection = null; pinDraft = "" }; editingSection = null }, enabled = pinDraft.length == 6) { Text("ၶဝ်ႈ") } },
            dismissButton = { TextButton(onClick = { editingSection = null }) { Text("ယုမ်ႇ") } },
        )
    }
}
