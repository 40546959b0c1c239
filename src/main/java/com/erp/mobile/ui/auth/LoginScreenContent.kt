/*
 * Renders the sign-in screen with Jetpack Compose. LoginScreen collects the view model's state
 * flow, remembers a password-visibility flag and one timestamp, measures the available width, and
 * hands all of it to LoginScreenContent, which chooses a weighted row or a scrolling column. Both
 * layouts draw the same BrandPanel and FormCard. FormCard sends each edit and the sign-in click
 * straight to LoginViewModel and redraws from the email, password, loading and error it reads back
 * from LoginUiState. The visibility flag is remembered above the layout switch, so crossing the
 * 600dp width boundary keeps it.
 */
package com.erp.mobile.ui.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R
import java.text.DateFormat
import java.util.Date

// Side-by-side brand panel and form on wide screens, stacked and scrollable otherwise.
@Composable
private fun LoginScreenContent(
    wide: Boolean,
    timeStr: String,
    dateStr: String,
    vm: LoginViewModel,
    onChangeServer: () -> Unit,
    state: State<LoginUiState>,
    showPasswordState: MutableState<Boolean>,
) {
    if (wide) {
        Row(modifier = Modifier.fillMaxSize()) {
            // The weights split the row width, so on a 1000dp wide screen the brand panel gets
            // 420dp and the form area 580dp.
            BrandPanel(timeStr, dateStr, modifier = Modifier.weight(0.42f).fillMaxHeight())
            Box(
                modifier = Modifier.weight(0.58f).fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // Each read of uiState goes through state.value, so this composition tracks the
                // latest LoginUiState emitted by the view model.
                val uiState by state
                // Assigning showPassword writes showPasswordState.value, which is the state
                // remembered in LoginScreen, so both layouts toggle the same flag.
                var showPassword by showPasswordState
                // The card is capped at 440dp wide and centred in its pane, so a very wide pane
                // does not stretch the fields.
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
        // Scrolling keeps the form reachable when the brand panel plus the card are taller than
        // the screen.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            // The panel is at least 260dp tall and grows if its text needs more.
            BrandPanel(timeStr, dateStr, modifier = Modifier.fillMaxWidth().heightIn(min = 260.dp))
            val uiState by state
            var showPassword by showPasswordState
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

/** The sign-in screen: brand panel beside the form on wide screens (600dp and more), above it otherwise. */
@Composable
fun LoginScreen(onChangeServer: () -> Unit, vm: LoginViewModel = hiltViewModel()) {
    // The Date is captured once and remembered, so the time and date shown stay fixed at when the
    // screen was first composed and do not tick.
    val now = remember { Date() }
    // Collection runs only while the lifecycle is at least STARTED, so the flow is not collected
    // while the screen is in the background.
    val state = vm.state.collectAsStateWithLifecycle()
    val showPassword = remember { mutableStateOf(false) }
    // maxWidth is the width this box may use. A width of 599dp gives the stacked layout, and 600dp
    // gives the side-by-side one.
    BoxWithConstraints {
        LoginScreenContent(
            wide = maxWidth >= 600.dp,
            timeStr = DateFormat.getTimeInstance(DateFormat.SHORT).format(now),
            dateStr = DateFormat.getDateInstance(DateFormat.FULL).format(now),
            vm = vm,
            onChangeServer = onChangeServer,
            state = state,
            showPasswordState = showPassword,
        )
    }
}

@Composable
private fun BrandPanel(timeStr: String, dateStr: String, modifier: Modifier) {
    Column(
        modifier.background(MaterialTheme.colorScheme.primary).padding(32.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        // onPrimary is the theme's content colour for the primary background behind this panel.
        val onBrand = MaterialTheme.colorScheme.onPrimary
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium, color = onBrand)
        Text(timeStr, style = MaterialTheme.typography.displaySmall, color = onBrand)
        Text(dateStr, style = MaterialTheme.typography.bodyLarge, color = onBrand)
    }
}

@Composable
private fun FormCard(
    vm: LoginViewModel,
    uiState: LoginUiState,
    showPassword: Boolean,
    onTogglePassword: (Boolean) -> Unit,
    onChangeServer: () -> Unit,
    modifier: Modifier,
) {
    Card(modifier) {
        // spacedBy puts 12dp between every child, including the error text when it is shown.
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.sign_in), style = MaterialTheme.typography.headlineSmall)
            Text(stringResource(R.string.sign_in_subtitle), style = MaterialTheme.typography.bodyMedium)
            // The field shows uiState.email, so typed text only appears once setEmail has updated
            // the view model's state.
            OutlinedTextField(
                value = uiState.email,
                onValueChange = vm::setEmail,
                label = { Text(stringResource(R.string.email)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                modifier = Modifier.fillMaxWidth(),
            )
            // When showPassword is false the text is masked. The trailing icon shows the action a
            // tap will take, VisibilityOff while the password is visible.
            OutlinedTextField(
                value = uiState.password,
                onValueChange = vm::setPassword,
                label = { Text(stringResource(R.string.password)) },
                singleLine = true,
                visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                trailingIcon = {
                    IconButton(onClick = { onTogglePassword(!showPassword) }) {
                        Icon(if (showPassword) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, contentDescription = null)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            )
            // error holds a string resource id, and nothing is drawn while it is null.
            uiState.error?.let { Text(stringResource(it), color = MaterialTheme.colorScheme.error) }
            // The button is disabled while loading, which blocks a repeat sign-in. It is also
            // disabled for an email of only spaces, because isNotBlank rejects it. A password of
            // only spaces still enables it, because the check is isNotEmpty. While loading, the
            // label switches to signing_in.
            Button(
                onClick = vm::signIn,
                enabled = !uiState.loading && uiState.email.isNotBlank() && uiState.password.isNotEmpty(),
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(if (uiState.loading) R.string.signing_in else R.string.sign_in)) }
            TextButton(onClick = onChangeServer) { Text(stringResource(R.string.change_server)) }
        }
    }
}
