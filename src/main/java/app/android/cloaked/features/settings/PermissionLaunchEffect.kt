package app.android.cloaked.features.settings

import C6.m_2
import androidx.activity.compose.ManagedActivityResultLauncher
import kotlinx.coroutines.CoroutineScope

/**
 * The launcher's callback receives the permission result; the string passed in comes from source.
 */
internal fun launchPermission(
    entry: ManagedActivityResultLauncher<String, Boolean>,
    source: m_2,
): suspend CoroutineScope.() -> Unit = { entry.launch(source.a()) }
