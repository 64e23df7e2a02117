package com.peldebex.mobile.upgrade.apkinstall

import androidx.core.content.FileProvider

/**
 * The upgrade module's own FileProvider (its own class so that it sits beside the app's), sharing downloaded apks
 * with the installer.
 */
class UpgradeFileProvider : FileProvider()
