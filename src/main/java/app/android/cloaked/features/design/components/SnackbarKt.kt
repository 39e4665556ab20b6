package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.android.cloaked.utils.ui.compose.alignBottom
import app.android.cloaked.utils.ui.compose.centerHorizontally

@Composable
fun BoxScope.StandardSnackbarHost(snackbarHostState: SnackbarHostState) =
    SnackbarHost(
        modifier =
            Modifier
                .align(Alignment.BottomCenter)
                .centerHorizontally()
                .alignBottom(),
        hostState = snackbarHostState,
    ) {
        Snackbar(it)
    }

/**
 * The host for a Scaffold's snackbarHost slot, where no BoxScope places it.
 */
@Composable
fun AppSnackbarHost(hostState: SnackbarHostState) =
    SnackbarHost(hostState = hostState) {
        Snackbar(it)
    }

/**
 * The snackbar for a SnackbarHost's snackbar slot: `SnackbarHost(hostState, snackbar = DefaultSnackbar)`.
 */
val DefaultSnackbar: @Composable (SnackbarData) -> Unit = { Snackbar(it) }

val AppSnackbar: @Composable (SnackbarData) -> Unit = DefaultSnackbar

// The name the contacts, call and forwarding screens pass it by; the getter's JVM name stays apart from DefaultSnackbar's.
@get:JvmName("defaultSnackbarSlot")
val defaultSnackbar: @Composable (SnackbarData) -> Unit = DefaultSnackbar
