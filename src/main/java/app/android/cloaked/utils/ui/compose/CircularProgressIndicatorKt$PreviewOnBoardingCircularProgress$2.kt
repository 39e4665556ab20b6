/*
 * Preview of the four-step progress row in light and dark modes, using a 90 dp indicator with a
 * stroke one tenth of that size.
 */
package app.android.cloaked.utils.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

@PreviewLightDark
@Composable
private fun PreviewOnBoardingCircularProgress() {
    // Set up intended circular progress design metrics in DP
    val circularIndicatorSize = 90.dp
    // 90 dp × 0.10 gives a 9 dp stroke.
    val circularIndicatorStrokeWidth = circularIndicatorSize * 0.10f

    // One size modifier is shared by all four indicators in the row.
    val modifier = Modifier.size(circularIndicatorSize)

    InLightAndDarkTheme {
        PreviewOnBoardingCircularProgressContent(modifier = modifier, strokeWidth = circularIndicatorStrokeWidth, strokeCap = StrokeCap.Round)
    }
}
