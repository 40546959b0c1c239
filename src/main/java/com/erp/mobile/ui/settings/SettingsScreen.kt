/*
 * Draws the settings as headed groups of rows and hands every action to the caller through
 * callbacks. The only state the screen keeps is a confirmation flag. Clearing the cache is the one
 * action gated here: its row opens a dialog, and only the dialog's confirm button calls
 * onClearCache and shows a toast. Rows given no handler, such as the user's name and email, are
 * plain items with no click.
 */
package com.erp.mobile.ui.settings

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.erp.mobile.R
import com.erp.mobile.domain.model.User

/** The settings list: account and server, language and cache, section locks, WhatsApp. */
@Composable
fun SettingsScreen(
    user: User?,
    currentLanguage: String,
    serverUrl: String?,
    onChangeLanguageClick: () -> Unit,
    onChangeServerClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onClearCache: () -> Unit,
    onWhatsappSettingsClick: () -> Unit,
    onSectionLocksClick: () -> Unit,
) {
    val context = LocalContext.current
    // Plain remember is lost when the activity is recreated, so an open confirmation dialog closes
    // on a configuration change.
    var confirmClear by remember { mutableStateOf(false) }
    // Maps the language code to a display name; any code other than ar or zh, such as fr, shows
    // English.
    val language = when (currentLanguage) {
        "ar" -> R.string.lang_arabic
        "zh" -> R.string.lang_chinese
        else -> R.string.lang_english
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Header(R.string.settings_section_account)
        // With no user, the row shows the not-signed-in text and no subtitle, because user?.email
        // is null.
        SettingRow(user?.name ?: stringResource(R.string.settings_not_signed_in), user?.email)
        // The server row stays clickable when no URL is set, so connecting starts from here as
        // well as changing servers.
        SettingRow(stringResource(R.string.settings_server), serverUrl ?: stringResource(R.string.settings_not_connected), onChangeServerClick)
        SettingRow(stringResource(R.string.settings_sign_out_action), null, onLogoutClick)
        Header(R.string.settings_section_preferences)
        SettingRow(stringResource(R.string.settings_language), stringResource(language), onChangeLanguageClick)
        // The trailing lambda is onClick, so tapping only raises the dialog flag and clears
        // nothing yet.
        SettingRow(stringResource(R.string.settings_clear_cache), stringResource(R.string.settings_clear_cache_subtitle)) { confirmClear = true }
        Header(R.string.settings_section_security)
        SettingRow(stringResource(R.string.section_locks), stringResource(R.string.section_locks_mobile_summary), onSectionLocksClick)
        Header(R.string.settings_section_integrations)
        SettingRow(stringResource(R.string.settings_whatsapp), stringResource(R.string.settings_whatsapp_subtitle), onWhatsappSettingsClick)
    }
    // Dismiss, cancel and confirm all lower the flag. Confirm then calls onClearCache and shows
    // the toast right away, since the callback returns nothing to wait on.
    if (confirmClear) AlertDialog(
        onDismissRequest = { confirmClear = false },
        title = { Text(stringResource(R.string.settings_clear_cache_confirm_title)) },
        text = { Text(stringResource(R.string.settings_clear_cache_confirm_body)) },
        confirmButton = {
            TextButton(onClick = {
                confirmClear = false
                onClearCache()
                Toast.makeText(context, R.string.settings_cache_cleared_toast, Toast.LENGTH_SHORT).show()
            }) { Text(stringResource(R.string.settings_clear)) }
        },
        dismissButton = { TextButton(onClick = { confirmClear = false }) { Text(stringResource(R.string.cancel)) } },
    )
}

/**
 * Group title in the primary colour, indented 16 dp at the start with extra space above to
 * separate groups.
 */
@Composable
private fun Header(@StringRes title: Int) =
    Text(stringResource(title), Modifier.padding(start = 16.dp, top = 16.dp), MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge)

/**
 * A null subtitle drops the supporting line. A null onClick leaves out the clickable modifier, so
 * the row gets no ripple and no click semantics.
 */
@Composable
private fun SettingRow(title: String, subtitle: String?, onClick: (() -> Unit)? = null) = ListItem(
    headlineContent = { Text(title) },
    supportingContent = subtitle?.let { { Text(it) } },
    modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
)
