/*
 * Callback that launches the given launcher for CALL_PHONE; the Boolean grant result goes to the
 * callback that registered the launcher.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.Manifest

import androidx.activity.compose.ManagedActivityResultLauncher

class RequestCallPermission(
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) : () -> Unit {
    override fun invoke() {
        permissionLauncher.launch(Manifest.permission.CALL_PHONE)
    }
}
