/*
 * Calls d on drawerState in a coroutine launched in the given scope, without waiting for it.
 */
package app.android.cloaked.features.callslog

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun launchDrawerStateChange(coroutineScope: CoroutineScope, drawerState: DrawerState) {
    coroutineScope.launch {
        drawerState.d()
    }
}
