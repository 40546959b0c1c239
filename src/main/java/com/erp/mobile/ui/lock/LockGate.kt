/*
 * Gates a composable section behind the lock state held by LockGateVm. The effect loads the
 * section by key, and nothing is drawn until it arrives. When the section is open, or has no lock
 * that can apply, the content shows and leaving it records the last use. Otherwise a PIN field, a
 * biometric button or both are drawn. A correct PIN or a successful BiometricPrompt sets open in
 * the view model, and the next recomposition shows the content.
 */
package com.erp.mobile.ui.lock

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R
import com.erp.mobile.ui.settings.biometricAvailable

/**
 * Shows [content] of the section [key] only once it is open: unlocked within the TTL, or not
 * locked at all. Otherwise asks for the section's PIN, or a biometric check where one is required
 * and the device offers it. A section whose only lock is a biometric the device lacks opens.
 */
@Composable
fun LockGate(key: String, vm: LockGateVm = hiltViewModel(), content: @Composable () -> Unit) {
    LaunchedEffect(key) { vm.load(key) }
    val st by vm.state.collectAsStateWithLifecycle()
    // Until load has found the section, this returns without drawing either the content or the
    // lock screen.
    val s = st.section ?: return
    // The cast gives null when the context is not a FragmentActivity, and that turns the biometric
    // option off, since BiometricPrompt is built from one.
    val activity = LocalContext.current as? FragmentActivity
    val bio = s.requireBiometric && activity != null && biometricAvailable(activity)
    // A PIN is asked for only when it is required and has been set; a required PIN that was never
    // set does not block.
    val needPin = s.requirePin && s.pinSet
    // Example: requirePin true, pinSet false and requireBiometric false give needPin false and bio
    // false, so the content shows although st.open is false.
    if (st.open || !needPin && !bio) {
        // onDispose runs when this branch leaves composition or the key changes, so vm.left
        // records the exit as the section's last use.
        DisposableEffect(key) { onDispose { vm.left() } }
        content()
        return
    }
    var pin by remember { mutableStateOf("") }
    val title = stringResource(R.string.section_locked)
    val cancel = stringResource(R.string.cancel)
    Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.spacedBy(12.dp, Alignment.CenterVertically), Alignment.CenterHorizontally) {
        Text(title, style = MaterialTheme.typography.titleLarge)
        Text(s.name(), style = MaterialTheme.typography.titleMedium)
        if (needPin) {
            OutlinedTextField(
                value = pin,
                onValueChange = { pin = it.filter(Char::isDigit).take(6) },
                label = { Text(stringResource(R.string.enter_pin_to_unlock_short)) },
                isError = st.wrongPin,
                supportingText = { if (st.wrongPin) Text(stringResource(R.string.wrong_pin)) },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true,
            )
            // The field is cleared at once, and submitPin checks the PIN in a coroutine, so
            // wrongPin can only show on a later recomposition.
            Button(onClick = { vm.submitPin(pin); pin = "" }, enabled = pin.length == 6) { Text(stringResource(R.string.unlock)) }
        }
        if (bio) TextButton(onClick = {
            val callback = object : BiometricPrompt.AuthenticationCallback() {
                // Only success is handled; a failed or cancelled prompt leaves the gate locked.
                // activity!! holds because bio is true only when activity is non-null.
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = vm.unlocked()
            }
            BiometricPrompt(activity!!, ContextCompat.getMainExecutor(activity), callback).authenticate(
                BiometricPrompt.PromptInfo.Builder().setTitle(title).setNegativeButtonText(cancel)
                    .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK).build()
            )
        }) { Text(stringResource(R.string.use_fingerprint)) }
    }
}
