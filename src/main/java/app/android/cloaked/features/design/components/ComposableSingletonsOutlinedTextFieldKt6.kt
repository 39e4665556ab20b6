/*
 * Wraps the content held in ComposableSingletonsOutlinedTextFieldKt.outlinedTrailingIcon in an
 * IconButton. The button's click handler does nothing, so pressing it changes no state.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsOutlinedTextFieldKt6 {
    /**
     * The 24 dp size replaces IconButton's larger default size, keeping the button as small as its
     * icon.
     */
    val instance: @Composable () -> Unit =
        {
            IconButton(
                onClick = ComposableSingletonsOutlinedTextFieldKtLambda4.instance,
                modifier = Modifier.size(24.dp),
                content = ComposableSingletonsOutlinedTextFieldKt.outlinedTrailingIcon,
            )
        }
}
