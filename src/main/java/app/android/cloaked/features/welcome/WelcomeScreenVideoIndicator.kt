/*
 * Draws a row of dot indicators, one per position, and highlights the dot whose 1-based position
 * equals selectedIndex. WelcomeScreenVideoIndicator lays out the Row and delegates each dot to
 * PagerIndicator, which only receives a selected flag.
 */
package app.android.cloaked.features.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors

/**
 * count defaults to 5. A selectedIndex of 0, a negative one, or one above count leaves every dot
 * unselected, and a count of 0 draws an empty Row.
 */
@Composable
fun WelcomeScreenVideoIndicator(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(8.dp),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    selectedIndex: Int,
    count: Int = 5
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment
    ) {
        // With count = 5 and selectedIndex = 3, repeat runs it = 0..4 and only it = 2 matches, so
        // the third dot is highlighted.
        repeat(count) {
            // selectedIndex counts indicators from 1
            PagerIndicator(
                selected = selectedIndex == (it + 1)
            )
        }
    }
}

@Composable
fun PagerIndicator(selected: Boolean) {
    // Each dot is a 12 dp Spacer whose corner radius equals its size, so it is drawn as a circle;
    // unselected dots use the same colour at 40% alpha.
    Spacer(
        modifier = Modifier
            .size(12.dp)
            .background(
                color = if (selected) Colors.Primary.primaryOnColor else Colors.Primary.primaryOnColor.copy(
                    alpha = .4f
                ),
                shape = RoundedCornerShape(12.dp)
            )
    )
}
