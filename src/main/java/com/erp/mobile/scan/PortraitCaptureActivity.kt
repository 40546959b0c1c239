package com.erp.mobile.scan

import com.journeyapps.barcodescanner.CaptureActivity

/** The zxing scanner, held in portrait by its manifest entry. */
class PortraitCaptureActivity : CaptureActivity()
