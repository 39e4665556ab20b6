/*
 * Builds the app's centred top bar and a helper that turns list scroll position into a background
 * alpha. StyledCenterAlignedTopBar themes the Material CenterAlignedTopAppBar with a one-line,
 * ellipsised title and an optional navigation button. TopAppBar forwards to it with the default
 * colours, so its onNavigationClick also becomes the back action. TopBarAlphaAnimation reads a
 * LazyListState and passes the computed alpha to its content lambda, leaving the use of that alpha
 * to the caller.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import kotlin.math.max
import kotlin.math.min

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StyledCenterAlignedTopBar(title: String, navigationIcon: ImageVector? = null,
                              onNavigationClick: (() -> Unit)? = null,
                              actions: @Composable RowScope.() -> Unit = {}, colors:
                              TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                                  containerColor = Colors.Surface.getSurface(),
                                  navigationIconContentColor = Colors.Primary.getPrimary(),
                                  titleContentColor = Colors.Primary.getPrimary(),
                                  actionIconContentColor = Colors.Primary.getPrimary()),
                              // The name several screens pass the back action by.
                              onBackClick: (() -> Unit)? = onNavigationClick)
{
    CenterAlignedTopAppBar(title = { Text(title, overflow = TextOverflow.Ellipsis, maxLines = 1,
        style = TextStyles.captionLarge) },
        navigationIcon = { if (navigationIcon != null) {
            onBackClick?.let { IconButton(onClick = it) {
                Icon(navigationIcon, contentDescription = null)
            }}}
        }, actions = actions, colors = colors)
}

// fades the top bar background in while the first list item scrolls away
@Composable
fun TopBarAlphaAnimation(lazyListState: LazyListState,
                         fadeDistance: Float = 600f,
                         fadeStart: Float = 200f,
                         maxAlpha: Float = 0.7f,
                         content: @Composable (Float) -> Unit)
{
    // The value is remembered per list state. derivedStateOf recomputes it on every scroll, but
    // triggers recomposition only when the alpha actually changes.
    val topBarBackgroundAlpha by remember(lazyListState) {
        derivedStateOf {
            // Once the first item has scrolled out of view, the alpha is maxAlpha. Otherwise, with
            // the defaults, offset 100 gives 0, offset 500 gives (500-200)/600 = 0.5, and offset
            // 800 gives 1.0, which is capped to 0.7.
            if (lazyListState.firstVisibleItemIndex > 0) maxAlpha
            else
                min(max(lazyListState.firstVisibleItemScrollOffset - fadeStart, 0f) / fadeDistance,
                    maxAlpha)
        }
    }
    content(topBarBackgroundAlpha)
}

// The centred top bar under the name the card, verification and invite screens call it by.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBar(
    title: String,
    navigationIcon: ImageVector? = null,
    onNavigationClick: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {}
) = StyledCenterAlignedTopBar(title, navigationIcon, onNavigationClick, actions)
