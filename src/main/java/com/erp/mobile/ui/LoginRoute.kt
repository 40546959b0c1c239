package com.erp.mobile.ui

import androidx.compose.runtime.Composable
import com.erp.mobile.ui.auth.LoginScreen

/** The sign-in screen; a stored token moves [vm] to the READY phase, so nothing else is needed after a sign-in. */
@Composable
fun LoginRoute(vm: AppViewModel) {
    LoginScreen(onChangeServer = vm::changeServer)
}
