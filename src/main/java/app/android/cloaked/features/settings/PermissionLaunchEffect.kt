/*
 * Builds a suspending block, run within a coroutine scope, that launches the given launcher with
 * the permission string held by the PermissionState.
 */
package app.android.cloaked.features.settings

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import androidx.activity.compose.ManagedActivityResultLauncher
import kotlinx.coroutines.CoroutineScope

/**
 * The opt-in is required because PermissionState belongs to Accompanist's experimental permissions
 * API.
 */
@OptIn(ExperimentalPermissionsApi::class)
internal fun launchPermission(
    entry: ManagedActivityResultLauncher<String, Boolean>,
    source: PermissionState,
): suspend CoroutineScope.() -> Unit = { entry.launch(source.permission) }
