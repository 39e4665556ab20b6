/*
 * Draws a password strength meter: a thin rounded track filled from the left in proportion to the
 * strength, crossed by two divider gaps, with a text label underneath. The composable maps each
 * PasswordStrength value to a fill fraction, colour and label in a PasswordStrengthUiData, and the
 * bar's draw step sizes the fill from that fraction. A preview shows all four levels in light and
 * dark themes.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.detail.identifiers.password.PasswordStrength
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
fun PasswordStrengthIndicator(
    passwordStrength: PasswordStrength,
    modifier: Modifier = Modifier
) {
    // The when covers all four enum values, so no else branch is needed. WEAK and MEDIUM use
    // fractions just over one third and two thirds, which puts the end of the fill near the first
    // and second divider. EMPTY draws a zero-width transparent fill, so only the faint track is
    // visible.
    val uiData = when (passwordStrength) {
        PasswordStrength.EMPTY -> PasswordStrengthUiData(0.0f, Colors.transparent,  stringResource(R.string.general_managePasswordStrengthEmpty))
        PasswordStrength.WEAK -> PasswordStrengthUiData(0.336f, Colors.Status.statusError,  stringResource(R.string.general_managePasswordStrengthWeak))
        PasswordStrength.MEDIUM -> PasswordStrengthUiData(0.671f, Colors.Status.statusWarning,  stringResource(R.string.general_managePasswordStrengthMedium))
        PasswordStrength.STRONG -> PasswordStrengthUiData(1f, Colors.Status.statusSuccess,  stringResource(R.string.general_managePasswordStrengthStrong))
    }

    Column(modifier = modifier.padding(horizontal = 12.dp)) {
        Box(
            modifier = Modifier
                .height(6.dp)
                .fillMaxWidth()
                .background(Colors.Primary.getPrimary().copy(alpha = 0.05f), RoundedCornerShape(50))
                .drawBehind {
                    // This runs after the track background is drawn and before the dividers, so
                    // the dividers sit on top of the fill. For a 300px-wide bar at MEDIUM, the
                    // fill is 300 × 0.671 ≈ 201px wide. The corner radius is 8 raw pixels, not dp.
                    drawRoundRect(
                        color = uiData.color,
                        topLeft = Offset(0f, 0f),
                        size = Size(size.width * uiData.fraction, size.height),
                        cornerRadius = CornerRadius(8f, 8f)
                    )
                }
        ) {
            // Two evenly spaced dividers marking the thresholds between strength levels
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Each divider is painted in the screen background colour, so it reads as a gap
                // cutting through the track and the fill.
                Box(modifier = Modifier
                    .width(2.dp)
                    .fillMaxHeight()
                    .background(Colors.Background.getBackground(), shape = RectangleShape)
                )
                Box(modifier = Modifier
                    .width(2.dp)
                    .fillMaxHeight()
                    .background(Colors.Background.getBackground(), shape = RectangleShape)
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        // The label always uses the disabled primary colour. Only the bar shows the strength
        // colour.
        Text(text = uiData.text, color = Colors.Primary.getPrimaryDisabled(), style = TextStyles.footnoteBold)
    }
}

@Preview
@Composable
private fun PasswordStrengthIndicatorPreview() = InLightAndDarkTheme {
    Column(modifier = Modifier.background(Colors.Background.getBackground())) {
        PasswordStrengthIndicator(PasswordStrength.EMPTY)
        PasswordStrengthIndicator(PasswordStrength.WEAK)
        PasswordStrengthIndicator(PasswordStrength.MEDIUM)
        PasswordStrengthIndicator(PasswordStrength.STRONG)
    }
}

/**
 * Holds the per-level values chosen in the when block for a single composition.
 */
private class PasswordStrengthUiData(val fraction: Float, val color: Color, val text: String)
