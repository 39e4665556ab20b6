/*
 * Draws a page model in a safe area as several layers: an item list, a padded content column, and
 * optional top and bottom bars. The model's environment and settings are provided as composition
 * locals to all layers, and one ContentCallbacks built from the current density is passed to each
 * layer. Each layer applies the container padding first and then the safe-area insets.
 */
package app.pages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import app.content.ContentCallbacks
import app.content.alignInParent
import app.model.PageModel
import app.ui.content.renderComponent

@Composable
fun PageModel.renderSafeArea(
    modifier: Modifier = Modifier,
    containerPadding: PaddingValues,
    safeAreaInsets: PaddingValues,
    parent: BoxScope,
    showDivider: Boolean,
) {
    // Keying on the page id makes a different page a new composition group, so remembered state
    // such as the callbacks is dropped rather than reused.
    key(id) {
        CompositionLocalProvider(
            LocalPageEnvironment provides environment,
            LocalPageSettings provides settings,
        ) {
            val density = LocalDensity.current
            // The callbacks are rebuilt only when the model instance changes; density is read when
            // they are created, so a density change alone does not rebuild them.
            val callbacks = remember(this@renderSafeArea) { ContentCallbacks(density) }
            // Items are emitted before the content and the bars after it, so where layers overlap
            // in a Box the later ones draw on top.
            renderItemList(this@renderSafeArea, parent, containerPadding, safeAreaInsets, callbacks)
            renderContent(this@renderSafeArea, modifier, containerPadding, safeAreaInsets, callbacks, showDivider)
            renderTopAndBottomBars(this@renderSafeArea, parent, containerPadding, safeAreaInsets, callbacks)
            renderBannerList(this@renderSafeArea, parent, containerPadding, safeAreaInsets, callbacks)
        }
    }
}

@Composable
private fun renderBannerList(
    model: PageModel,
    parent: BoxScope,
    containerPadding: PaddingValues,
    safeAreaInsets: PaddingValues,
    callbacks: ContentCallbacks,
) {
    // no item qualifies for this pass, so nothing is rendered here
    model.items.filter { false }.forEach { banner ->
        banner.render(parent, containerPadding, safeAreaInsets, callbacks)
    }
}

@Composable
private fun renderItemList(
    model: PageModel,
    parent: BoxScope,
    containerPadding: PaddingValues,
    safeAreaInsets: PaddingValues,
    callbacks: ContentCallbacks,
) {
    model.items.forEach { banner ->
        banner.render(parent, containerPadding, safeAreaInsets, callbacks)
    }
}

@Composable
private fun renderContent(
    model: PageModel,
    modifier: Modifier,
    containerPadding: PaddingValues,
    safeAreaInsets: PaddingValues,
    callbacks: ContentCallbacks,
    showDivider: Boolean,
) {
    // The three paddings add up: for example 16dp container, 24dp inset and 8dp content padding
    // give 48dp on that side.
    Column(
        modifier = modifier
            .composed {
                // thin line along the bottom edge when enabled
                if (showDivider) {
                    // The line is drawn at y equal to the full height, which is the bottom edge of
                    // the column including its padding, behind the content.
                    drawBehind {
                        drawLine(Color.LightGray, Offset(0f, size.height), Offset(size.width, size.height))
                    }
                } else {
                    // Returning the receiver adds no drawing when the divider is off.
                    this
                }
            }
            .padding(containerPadding)
            .padding(safeAreaInsets)
            .padding(callbacks.contentPadding.value),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        renderComponent(model.content)
    }
}

@Composable
private fun renderTopAndBottomBars(
    model: PageModel,
    parent: BoxScope,
    containerPadding: PaddingValues,
    safeAreaInsets: PaddingValues,
    callbacks: ContentCallbacks,
) {
    // Copying to a local allows the null check to smart-cast the property.
    val topBar = model.topBar
    if (topBar != null) {
        // The box is aligned to the parent's top centre, while its content sits at the box's
        // bottom centre.
        Box(
            modifier = Modifier
                .padding(containerPadding)
                .padding(safeAreaInsets)
                .alignInParent(parent, Alignment.TopCenter, callbacks),
            contentAlignment = Alignment.BottomCenter,
        ) {
            renderComponent(topBar)
        }
    }

    val bottomBar = model.bottomBar
    if (bottomBar != null) {
        Box(
            modifier = Modifier
                .padding(containerPadding)
                .padding(safeAreaInsets)
                .alignInParent(parent, Alignment.BottomCenter, callbacks),
            contentAlignment = Alignment.BottomCenter,
        ) {
            renderComponent(bottomBar)
        }
    }
}
