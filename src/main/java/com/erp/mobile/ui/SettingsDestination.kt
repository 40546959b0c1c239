/*
 * Feeds user, language and server details, held as constructor state, into the settings screen and
 * routes its row actions. Dialog rows only set shared flags the caller owns, navigation rows push
 * routes on the controller, and logout and cache clearing pass straight through.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.domain.model.User
import com.erp.mobile.ui.settings.SettingsScreen

/**
 * The Settings screen. The language and server rows open their dialogs;
 * the WhatsApp settings and section locks rows navigate to their screens.
 */
internal class SettingsDestination(
    private val user: User?,
    private val currentLanguage: String,
    private val serverUrl: String?,
    private val onLogout: () -> Unit,
    private val onClearCache: () -> Unit,
    private val nav: NavHostController,
    private val showLanguageDialog: MutableState<Boolean>,
    private val showChangeServerDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        SettingsScreen(
            user = user,
            currentLanguage = currentLanguage,
            serverUrl = serverUrl,
            onChangeLanguageClick = remember { { showLanguageDialog.value = true } },
            onChangeServerClick = remember { { showChangeServerDialog.value = true } },
            onLogoutClick = onLogout,
            onClearCache = onClearCache,
            onWhatsappSettingsClick = remember(nav) { { nav.navigate("whatsapp-settings") } },
            onSectionLocksClick = remember(nav) { { nav.navigate("settings-locks") } },
        )
    }
}
