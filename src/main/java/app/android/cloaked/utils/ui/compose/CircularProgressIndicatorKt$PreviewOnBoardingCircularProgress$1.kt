/*
 * Draws a horizontal row of four two-tone circular progress indicators at fixed progress values of
 * 0, 0.1, 0.5 and 0.9. They are spaced 4 dp apart. All four share the caller's modifier, stroke
 * width and stroke cap, so only the progress differs between them. The indicator and track colors
 * are read once from the theme's color objects and reused for every indicator.
 */
package app.android.cloaked.utils.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors

@Composable
fun PreviewOnBoardingCircularProgressContent(modifier: Modifier, strokeWidth: Dp, strokeCap: StrokeCap) {
    // Read once per composition and passed as the track color of every indicator.
    val CircularProgressDisabled = Colors.Primary.CircularProgressDisabled()
    // Passed as the indicator color of every indicator.
    val CircularProgressEnabled = Colors.Primary.CircularProgressEnabled(true)
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Progress bar fully disabled
        TwoToneCircularProgressIndicator(
            modifier = modifier,
            progress = 0f,
            indicatorColor = CircularProgressEnabled,
            trackColor = CircularProgressDisabled,
            strokeWidth = strokeWidth,
            strokeCap = strokeCap,
        )

        // Progress bar small amount enabled
        TwoToneCircularProgressIndicator(
            modifier = modifier,
            progress = 0.1f,
            indicatorColor = CircularProgressEnabled,
            trackColor = CircularProgressDisabled,
            strokeWidth = strokeWidth,
            strokeCap = strokeCap,
        )

        // Progress bar half of enabled
        TwoToneCircularProgressIndicator(
            modifier = modifier,
            progress = 0.5f,
            indicatorColor = CircularProgressEnabled,
            trackColor = CircularProgressDisabled,
            strokeWidth = strokeWidth,
            strokeCap = strokeCap,
        )

        // Progress bar mostly enabled
        TwoToneCircularProgressIndicator(
            modifier = modifier,
            progress = 0.9f,
            indicatorColor = CircularProgressEnabled,
            trackColor = CircularProgressDisabled,
            strokeWidth = strokeWidth,
            strokeCap = strokeCap,
        )
    }
}
