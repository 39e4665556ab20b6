/*
 * Renders one page by taking its step from the container's pages at the given index and drawing it
 * through StepPage.
 */
package app.pages

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
internal fun PageItemContent(
    scope: BoxScope,
    stepContainer: StepContainer,
    modifier: Modifier,
    containerPadding: PaddingValues,
    safeAreaInsets: PaddingValues,
    isActive: Boolean,
    page: Int
) {
    val step = stepContainer.pages[page]
    // The test tag carries the index, so page 2 is tagged page_2 and tests can find each page.
    StepPage(step, modifier.testTag("page_$page"), containerPadding, safeAreaInsets, scope, isActive)
}
