/*
 * Compose screen that starts the zxing scanner activity as soon as it enters composition and
 * routes the scan result to one of two callbacks.
 */
package com.erp.mobile.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.erp.mobile.scan.PortraitCaptureActivity
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

/** Opens the camera scanner at once; hands back the code read, or goes back when the scan is cancelled. */
@Composable
fun CameraScanScreen(onResolve: (String) -> Unit, onBack: () -> Unit) {
    // A result with null contents, as after a cancel, calls onBack; any read text goes to
    // onResolve instead.
    val scanner = rememberLauncherForActivityResult(ScanContract()) { result ->
        result.contents?.let(onResolve) ?: onBack()
    }
    // Keyed on Unit, so the scanner launches once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        // Locks the orientation, beeps on a read and uses the portrait activity in place of the
        // library's default capture screen.
        scanner.launch(ScanOptions().apply {
            setOrientationLocked(true)
            setBeepEnabled(true)
            setCaptureActivity(PortraitCaptureActivity::class.java)
        })
    }
    // An empty full-size box fills the screen while the scanner activity runs on top of it.
    Box(Modifier.fillMaxSize())
}
