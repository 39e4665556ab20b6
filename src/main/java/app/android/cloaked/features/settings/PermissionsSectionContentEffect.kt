/*
 * Builds a suspending block that rechecks notification permission on each run and writes the
 * result into the given state.
 */
package app.android.cloaked.features.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import app.android.cloaked.utils.ui.ext.hasNotificationPermission

internal fun refreshPermissionState(grantedState: MutableState<Boolean>, context: Context): suspend () -> Unit = {
    grantedState.value = context.hasNotificationPermission()
}
