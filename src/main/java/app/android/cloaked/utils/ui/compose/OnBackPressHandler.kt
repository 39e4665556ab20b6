/*
 * Forwards the system back press to a composable's lambda while the composable stays in
 * composition. One callback is built and remembered; an effect keyed on the dispatcher adds and
 * removes it, and a side effect keeps its enabled flag current.
 */
package app.android.cloaked.utils.ui.compose

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * A handler for the on back pressed.
 */
@Composable
fun BackPressHandler(
    onBackPressedDispatcher: OnBackPressedDispatcher? =
        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher,
    enabled: Boolean = true,
    onBackPressed: () -> Unit
) {
    // Holds the newest lambda, so the callback built once never calls a stale one.
    val currentOnBackPressed by rememberUpdatedState(onBackPressed)
    val backCallback = remember {
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() {
                currentOnBackPressed()
            }
        }
    }
    // A new dispatcher removes the callback from the old one and adds it to the new one; a null
    // dispatcher registers nothing.
    DisposableEffect(onBackPressedDispatcher) {
        onBackPressedDispatcher?.addCallback(
            backCallback
        )
        onDispose {
            backCallback.remove()
        }
    }
    SideEffect {
        backCallback.isEnabled = enabled
    }
}

// The name the screens call BackPressHandler by.
@Composable
fun OnBackPressHandler(enabled: Boolean = true, onBackPressed: () -> Unit) =
    BackPressHandler(enabled = enabled, onBackPressed = onBackPressed)
