/*
 * Draws the carousel's page indicator as a row of small rounded dots, one per page.
 * VideoCarousalIndicator repeats PagerIndicator count times and highlights only the dot whose
 * position equals currentIndex. The preview renders several rows in light and dark themes.
 */
package app.android.cloaked.features.welcome.videocarousal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

/**
 * One 12dp dot; the 12dp corner radius on a 12dp square makes it a circle.
 */
@Composable
fun PagerIndicator(
    selected: Boolean
) = Spacer(
    modifier = Modifier
        .size(12.dp)
        .background(
            color = when (selected) {
                true -> Colors.Primary.primaryOnColor
                // Unselected dots use the same colour at 40% opacity, so only the alpha tells them
                // apart.
                false -> Colors.Primary.primaryOnColor.copy(alpha = 0.4f)
            },
            shape = RoundedCornerShape(12.dp)
        )
)


/**
 * currentIndex is compared against positions 0 until count, so a value outside that range
 * highlights no dot; count defaults to five, matching the default carousel.
 */
@Composable
fun VideoCarousalIndicator(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(8.dp),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    currentIndex: Int,
    count: Int = 5
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment
    ) {
        // Indicator positions run from 0 to count - 1, e.g. count = 7 gives 0..6.
        repeat(count) { indicatorIndex ->
            PagerIndicator(selected = currentIndex == indicatorIndex)
        }
    }
}

@Preview
@Composable
fun PreviewWelcomeScreenVideoIndicator() {
    InLightAndDarkTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VideoCarousalIndicator(currentIndex = 4, count = 8)
            VideoCarousalIndicator(currentIndex = 2, count = 7)
            // With count = 7, positions stop at 6, so indices 7 and 8 leave every dot dimmed.
            VideoCarousalIndicator(currentIndex = 7, count = 7)
            VideoCarousalIndicator(currentIndex = 8, count = 7)
        }
    }
}
