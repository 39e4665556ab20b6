/*
 * Supplies shared sizes, colors, text styles and a bordered container for a basic input field.
 * Each remember function picks a value from the field's enabled, error, focus and text state. It
 * then wraps that value with rememberUpdatedState, so callers get a State that follows the latest
 * inputs on every recomposition. BorderBox reads focus from the InteractionSource and picks a
 * border color by the same kind of priority. It animates the border width up when the field is
 * focused or in error, and draws the border around content sized by defaultSizeModifier.
 */
package app.android.cloaked.features.design.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

internal object BasicInputFieldDefaults {
    // Size constants
    internal val Height = 74.dp
    internal val width = 343.dp
    /**
     * Zero inset doubles as noBorderWidth, so changing it also changes the width of the unfocused
     * border.
     */
    internal val Inset = 0.dp
    internal val Thickness = 3.dp

    // Border widths
    internal val noBorderWidth = Inset
    internal val focusedBorderWidth = 1.dp

    @Composable
    internal fun rememberPrimaryVariantColor(): State<Color> {
        // Resolved from the theme during composition, so the returned State carries the latest
        // faint primary on each recomposition.
        return rememberUpdatedState(Colors.Primary.getPrimaryFaint())
    }

    @Composable
    internal fun defaultSizeModifier(): Modifier {
        // RoundedCornerShape with an Int takes a percentage of the shorter side, so 20% of 74dp
        // gives corners of about 14.8dp. The clip follows size, so it uses the 343 by 74 bounds.
        return Modifier.size(width, Height).clip(RoundedCornerShape(20))
    }

    @Composable
    internal fun primaryColor(): Color = Colors.Primary.getPrimary()

    @Composable
    internal fun rememberBackgroundColor(
        value: String,
        enabled: Boolean,
        isError: Boolean,
        focused: Boolean
    ): State<Color> {
        // Checks run in priority order: disabled beats error, and error beats focus. For example,
        // an enabled field with no error, focused and holding empty text, gets the disabled
        // primary shade. Typing one character switches it to full primary.
        val backgroundColor = if (!enabled) {
            primaryColor().copy(alpha = 0.4f)
        } else {
            if (isError) {
                Colors.Alert.getAlert()
            } else {
                if (focused) {
                    if (value.isEmpty()) {
                        Colors.Primary.getPrimaryDisabled()
                    } else {
                        primaryColor()
                    }
                } else {
                    primaryColor()
                }
            }
        }
        
        return rememberUpdatedState(backgroundColor)
    }

    @Composable
    internal fun rememberTextStyle(
        value: String,
        enabled: Boolean,
        isError: Boolean
    ): State<TextStyle> {
        // Empty fields without an error get captionLarge whether enabled or not. Any text or an
        // error switches to hint, and this includes a disabled field that still holds text.
        val textStyle = if (!enabled && value.isEmpty()) {
            TextStyles.captionLarge
        } else if (isError || value.length > 0) {
            TextStyles.hint
        } else {
            TextStyles.captionLarge
        }
        
        return rememberUpdatedState(textStyle)
    }

    @Composable
    internal fun rememberDisabledColor(
        enabled: Boolean,
        colorValue: Color
    ): State<Color> {
        // Disabled is shown as 40% alpha of the given color, the same factor used for the
        // background and the cursor.
        val color = if (!enabled) {
            colorValue.copy(alpha = 0.4f)
        } else {
            colorValue
        }
        
        return rememberUpdatedState(color)
    }

    @Composable
    internal fun rememberCursorColor(enabled: Boolean): State<Color> {
        val cursorColor = if (enabled) {
            Colors.Primary.getPrimary()
        } else {
            Colors.Primary.getPrimary().copy(alpha = 0.4f)
        }
        
        return rememberUpdatedState(cursorColor)
    }

    // BorderBox component; thickness and inset are accepted but not applied
    @Composable
    internal fun BorderBox(
        enabled: Boolean,
        isError: Boolean,
        interactionSource: InteractionSource,
        shape: Shape = RoundedCornerShape(20),
        thickness: Dp = Thickness,
        inset: Dp = Inset,
        focusedBorderWidth: Dp = BasicInputFieldDefaults.focusedBorderWidth,
        noBorderWidth: Dp = BasicInputFieldDefaults.noBorderWidth,
        content: @Composable () -> Unit
    ) {
        // Box with border
        val focused = interactionSource.collectIsFocusedAsState().value
        
        // Follows the same priority as rememberBackgroundColor but uses surface colors. This value
        // becomes the border's color, not a fill.
        val backgroundColor = if (!enabled) {
            Colors.Surface.getSurface().copy(alpha = 0.4f)
        } else if (isError) {
            Colors.Alert.getAlert()
        } else if (focused) {
            Colors.Primary.getPrimaryStrong(true)
        } else {
            Colors.Surface.getSurface()
        }

        val backgroundColorState = rememberUpdatedState(backgroundColor)
        
        // Animate border thickness based on focus state
        val targetBorderWidth = if (isError || focused) {
            focusedBorderWidth
        } else {
            noBorderWidth
        }
        
        // animateDpAsState is only called while enabled, so disabling drops its animation state.
        // When the field is enabled again, the animation starts at its current target rather than
        // animating over 150ms from 0dp.
        val animatedBorderWidth = if (enabled) {
            animateDpAsState(
                targetValue = targetBorderWidth,
                animationSpec = tween(durationMillis = 150)
            )
        } else {
            rememberUpdatedState(noBorderWidth)
        }

        // Rebuilt on each recomposition from the animated width and the chosen color, so every
        // animation frame redraws the border.
        val borderStrokeState = rememberUpdatedState(
            BorderStroke(animatedBorderWidth.value, SolidColor(backgroundColorState.value))
        )
        
        val defaultSizeModifier = defaultSizeModifier()
        val borderStroke = borderStrokeState.value
        
        // The border is drawn on the fixed-size, clipped modifier using the shape parameter, which
        // defaults to the same 20% corners as the clip.
        Box(
            modifier = defaultSizeModifier
                .border(borderStroke.width, borderStroke.brush, shape)
        ) {
            content()
        }
    }
}
