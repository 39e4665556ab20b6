/*
 * Stacks one page view in a Box: underlays first, then the paged content as rendered by the
 * navigation, then overlays, so later layers draw on top. PageNavigation.Content holds the page
 * count, the current index and a builder that makes PageItemContent for each page. The navigation
 * renders that content, and the content's Effects run after it.
 */
package app.pages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

@Composable
internal fun PagesLayout(
    items: State<List<PageItem>>,
    stepContainer: StepContainer,
    index: Int,
    modifier: Modifier,
    containerPadding: PaddingValues,
    safeAreaInsets: PaddingValues,
    isActive: Boolean
) {
    Box {
        renderUnderlays(items.value, containerPadding, safeAreaInsets)
        val navigation = stepContainer.navigation
        val pageContent = PageNavigation.Content(stepContainer.pages.size, index) { page ->
            PageItemContent(this@Box, stepContainer, modifier, containerPadding, safeAreaInsets, isActive, page)
        }
        navigation.Render(this, pageContent)
        pageContent.Effects()
        renderOverlays(items.value, containerPadding, safeAreaInsets)
    }
}
