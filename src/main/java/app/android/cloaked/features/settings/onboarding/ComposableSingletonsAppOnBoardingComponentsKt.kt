/*
 * Preview content that stacks four pager indicators 8 dp apart in a padded, full-width column,
 * each with a different current page and page count.
 */
package app.android.cloaked.features.settings.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsAppOnBoardingComponentsKt {

    val pagerIndicatorsPreview: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            AppOnBoardingPagerIndicator(currentPage = 4, pageCount = 8)
            AppOnBoardingPagerIndicator(currentPage = 2, pageCount = 7)
            AppOnBoardingPagerIndicator(currentPage = 7, pageCount = 7)
            // currentPage 8 is larger than pageCount 7, so this preview shows how the indicator
            // draws a page past the end. Row 23 shows a page equal to the count.
            AppOnBoardingPagerIndicator(currentPage = 8, pageCount = 7)
        }
    }
}
