/*
 * Provides a top-bar slot that emits no UI at all.
 */
package app.android.cloaked.features.login

import androidx.compose.runtime.Composable

object TopBarNoOp {

    internal val instance: @Composable () -> Unit = {}
}
