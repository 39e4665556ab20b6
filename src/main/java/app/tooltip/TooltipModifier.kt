package app.tooltip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/**
 * Modifier to pass the tooltip size to the tooltip.
 */
internal class TooltipModifier(
    private val tooltipSize: MutableState<TooltipSize?>,
    private val anchor: AnchorInfo?,
    private val pointerPosition: TooltipPointer,
    private val settings: TooltipSettings,
    private val offset: MutableState<TooltipOffset>,
    private val onDismiss: () -> Unit) {

    /**
     * Adds a listener that updates the tooltip size and offset whenever the measured size changes.
     */
    @Composable
    operator fun Modifier.invoke(): Modifier {
        // Read while composing so PositionUpdater converts with the current density.
        val density: Density = LocalDensity.current

        return this.then(
            Modifier.onSizeChanged(
                onSizeChanged = PositionUpdater(
                    density, tooltipSize, anchor, pointerPosition, settings, offset, onDismiss
                )
            )
        )
    }

}
