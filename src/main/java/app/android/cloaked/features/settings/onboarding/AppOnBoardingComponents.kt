/*
 * Draws the onboarding progress bar as a row of short rounded bars, one per step. Bars up to and
 * including the current step use one colour and the rest use another.
 */
package app.android.cloaked.features.settings.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
 * The first currentStep bars are shown as selected. A currentStep of 0 or less selects none, and
 * one at or above totalSteps selects all.
 */
@Composable
fun AppOnBoardingPagerIndicator(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(4.dp),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    currentStep: Int,
    totalSteps: Int,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
    ) {
        // The index is zero-based and currentStep is compared as a count. With currentStep 3 and
        // totalSteps 8, indices 0–2 are selected and indices 3–7 are not.
        repeat(totalSteps) { index ->
            PagerIndicator((currentStep >= index + 1))
        }
    }
}

@Composable
fun PagerIndicator(selected: Boolean) {
    // Selected bars take the primaryDisabled colour and unselected bars take primaryStrong.
    val color =
        if (selected) {
            Colors.Primary.primaryDisabled
        } else {
            Colors.Primary.primaryStrong
        }

    // The Spacer draws nothing itself. The 16×4 dp size and the rounded background together make
    // the visible bar.
    Spacer(modifier = Modifier.size(width = 16.dp, height = 4.dp).background(color, shape = RoundedCornerShape(16.dp)))
}

/**
 * Shows three of eight bars selected, once in the light theme and once in the dark theme.
 */
@Preview
@Composable
fun PreviewAppOnBoardingPagerIndicator() {
    InLightAndDarkTheme {
        AppOnBoardingPagerIndicator(currentStep = 3, totalSteps = 8)
    }
}
