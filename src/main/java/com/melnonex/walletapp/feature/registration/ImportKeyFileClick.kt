package com.melnonex.walletapp.feature.registration

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

/**
 * Click handler that passes the file-picker launcher to openKeyFilePicker on every
 * invocation.
 */
class ImportKeyFileClick(
    private val keyFilePicker: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
    override fun invoke() {
        openKeyFilePicker(keyFilePicker)
    }
}
