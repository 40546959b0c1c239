/*
 * Shows the server address form and draws everything from ConnectViewModel's state. Typing sends
 * each change to setUrl, and the button calls connect. While an error is set, the help line under
 * the field shows the error text and the field is marked as an error. While a check runs, the
 * button is disabled and shows the testing label.
 */
package com.erp.mobile.ui.connect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R

/** First screen of a fresh install: the address of the ERP server. */
@Composable
fun ConnectScreen(vm: ConnectViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle stops collecting while the screen is below the STARTED state.
    val state by vm.state.collectAsStateWithLifecycle()
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.connect_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.connect_subtitle), style = MaterialTheme.typography.bodyMedium)
        // The field is capped at 480dp on wide screens and fills the column on narrow ones. The
        // error is held as a string resource id and resolved here; a null error falls back to the
        // help text. The Uri keyboard type gives a keyboard suited to typing addresses.
        OutlinedTextField(
            value = state.url,
            onValueChange = vm::setUrl,
            label = { Text(stringResource(R.string.server_url)) },
            placeholder = { Text(stringResource(R.string.server_url_hint)) },
            supportingText = { Text(state.error?.let { stringResource(it) } ?: stringResource(R.string.server_url_help)) },
            isError = state.error != null,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
            modifier = Modifier.widthIn(max = 480.dp).fillMaxWidth(),
        )
        // The button is disabled while a check runs, which keeps a second tap from starting
        // another check before the first has answered, since connect itself does not guard against
        // this.
        Button(onClick = vm::connect, enabled = !state.testing) {
            Text(stringResource(if (state.testing) R.string.connect_testing else R.string.connect_button))
        }
    }
}
