package com.erp.mobile.ui.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Side-by-side brand panel and form on wide screens, stacked and scrollable otherwise.
@Composable
private fun LoginScreenContent(
    wide: Boolean,
    timeStr: String,
    dateStr: String,
    vm: LoginViewModel,
    onChangeServer: () -> Unit,
    stateDelegate: State<LoginUiState>,
    showPasswordDelegate: MutableState<Boolean>,
) {
    if (wide) {
        Row(modifier = Modifier.fillMaxSize()) {
            // The weights add to 1, so the panel takes 42% of the row and the form 58%. On a
            // 1000dp row that is 420dp and 580dp.
            BrandPanel(timeStr, dateStr, modifier = Modifier.weight(0.42f).fillMaxHeight())
            Box(
                modifier = Modifier.weight(0.58f).fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                val uiState by stateDelegate
                // The password visibility lives in the caller's MutableState, so both layouts
                // share it and it survives a switch between wide and narrow.
                var showPassword by showPasswordDelegate
                FormCard(
                    vm = vm,
                    uiState = uiState,
                    showPassword = showPassword,
                    onTogglePassword = { showPassword = it },
                    onChangeServer = onChangeServer,
                    modifier = Modifier.widthIn(max = 440.dp).padding(32.dp)
                )
            }
        }
    } else {
        // verticalScroll gives the column unbounded height, so children can't fill height here.
        // The panel gets a 260dp minimum instead.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            BrandPanel(timeStr, dateStr, modifier = Modifier.fillMaxWidth().heightIn(min = 260.dp))
            val uiState by stateDelegate
            var showPassword by showPasswordDelegate
            FormCard(
                vm = vm,
                uiState = uiState,
                showPassword = showPassword,
                onTogglePassword = { showPassword = it },
                onChangeServer = onChangeServer,
                modifier = Modifier.fillMaxWidth().padding(20.dp)
            )
        }
    }
}
