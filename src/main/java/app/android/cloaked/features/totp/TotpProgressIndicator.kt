/*
 * Draws a progress ring for a TotpDisplayState. A full circle turns from the success color to the
 * alert color in the last quarter of the period. A primary-colored arc on top of it grows
 * clockwise from the top as progress goes from 0 to 1.
 */
package app.android.cloaked.features.totp

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors

@Composable
fun TotpProgressIndicator(
    state: TotpDisplayState,
    modifier: Modifier = Modifier,
) {
    // border color between alert and success
    val borderColor: Color =
        if (state.alert.value) {
            Colors.Alert.getAlert()
        } else {
            Colors.Success.getSuccess()
        }
    val progressColor: Color = Colors.Primary.getPrimary()
    val strokeWidth = with(LocalDensity.current) { 4.dp.toPx() }

    Spacer(
        modifier = modifier.drawBehind {
            drawCircle(
                color = borderColor,
                style = Stroke(width = strokeWidth),
            )

            // The sweep is progress times 360 starting at 270°, the top, so progress 0.5 draws the
            // right half. The stroke is 2 px wider than the ring's so it covers it. Progress is
            // read inside drawBehind, so each change redraws without recomposing.
            drawArc(
                color = progressColor,
                startAngle = 270f,
                sweepAngle = state.progress.floatValue * 360,
                useCenter = false,
                style = Stroke(width = strokeWidth + 2),
            )
        },
    )
}
