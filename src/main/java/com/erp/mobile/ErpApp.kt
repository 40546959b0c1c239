/*
 * Application whose Hilt base builds and injects the app-wide component.
 */
package com.erp.mobile

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class ErpApp : Hilt_ErpApp()
