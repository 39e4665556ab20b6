/*
 * Composable invoked with a D0_2 argument; its body emits nothing.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import G.D0_2

object ComposableSingletonsSettingsComponentsKt_3 {
    @Composable
    operator fun invoke(it: D0_2) {
    }
}
