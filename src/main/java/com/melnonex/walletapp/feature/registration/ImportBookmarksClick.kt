package com.melnonex.walletapp.feature.registration

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

/**
 * Click handler that passes the file-picker launcher to showImportBookmarksDialog on every
 * invocation.
 */
class ImportBookmarksClick(
    private val bookmarkImportFilePicker: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
    override fun invoke() {
        showImportBookmarksDialog(bookmarkImportFilePicker)
    }
}
