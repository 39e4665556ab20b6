/*
 * Holds one shared composable lambda that renders the remove-recovery bottom screen with the
 * remove-recovery title and message string resources.
 */
package app.android.cloaked.features.settings.recovery.add.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R

@JvmField
val lambda: @Composable () -> Unit = {
    RemoveRecoveryAndMFABottomScreen(
        heading = stringResource(R.string.remove_recovery_title),
        message = stringResource(R.string.remove_recovery_message),
    ) {
    }
}
