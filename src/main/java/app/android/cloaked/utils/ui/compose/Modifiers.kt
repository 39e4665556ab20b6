/*
 * Gives screens reusable Compose modifiers: horizontal swipe detection, a vertical scrollbar that
 * shows on scroll and fades out, system-inset padding, a shimmer placeholder and a delayed
 * fade-in. The scrollbar path runs from the public drawScrollbar, which works out the thumb
 * geometry, to the private overload. That overload turns nested-scroll events into a shared flow,
 * which drives an alpha animation read while drawing. The inset helpers read
 * LocalIsInsideBottomNavigation and skip their padding when an enclosing bottom navigation has
 * provided true.
 */
package app.android.cloaked.utils.ui.compose

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import android.view.ViewConfiguration
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding as layoutStatusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Defaults to false, so the IfNotInBottomNavigation modifiers apply their padding unless an
 * ancestor provides true.
 */
val LocalIsInsideBottomNavigation = compositionLocalOf { false }

// The navigation graph's name for the same flag.
val LocalModifierFlag get() = LocalIsInsideBottomNavigation

/**
 * The platform's scrollbar fade duration is in milliseconds, which is the unit tween expects.
 */
internal val ScrollbarFadeAnimationSpec: AnimationSpec<Float> = tween(ViewConfiguration.getScrollBarFadeDuration())

/**
 * The cross-axis size of the thumb, which is its width for a vertical bar.
 */
val ScrollbarThickness = 4.dp

/**
 * Sums the horizontal drag of one gesture and decides only when the gesture ends, so there is at
 * most one callback per gesture. For example, drags of -60 px and -50 px total -110, which is a
 * left swipe, while a total of -90 calls nothing. Every drag change is consumed, vertical movement
 * included, so an enclosing scrollable does not receive these drags.
 */
fun Modifier.detectHorizontalSwipeDirection(
    onRightSwipe: () -> Unit,
    onLeftSwipe: () -> Unit,
): Modifier = composed {
    // The threshold is in pixels, like dragAmount, and the check is strict, so a total of exactly
    // 100 triggers nothing.
    val threshold = remember { mutableIntStateOf(100) }
    val offset = remember { mutableFloatStateOf(0f) }

    this
        .pointerInput(Unit) {
            detectDragGestures(
                onDragEnd = {
                    when {
                        offset.floatValue < 0 && abs(offset.floatValue) > threshold.intValue -> onLeftSwipe()
                        offset.floatValue > 0 && abs(offset.floatValue) > threshold.intValue -> onRightSwipe()
                    }
                    offset.floatValue = 0f
                },
                onDrag = { change, dragAmount ->
                    change.consume()
                    offset.floatValue += dragAmount.x
                },
            )
        }
}

/**
 * Draws a vertical, non-reversed thumb whose length and position are proportional to the
 * viewport's share of the whole content. Nothing is drawn while maxValue is 0, that is, while the
 * content fits.
 */
fun Modifier.drawScrollbar(
    state: ScrollState,
): Modifier {
    val orientation = Orientation.Vertical

    return drawScrollbar(orientation, false) { reverseDirection, atEnd, color, alpha ->
        if (state.maxValue > 0) {
            val viewportSize = if (orientation == Orientation.Horizontal) size.width else size.height
            val itemsLength = state.maxValue + viewportSize
            // Example: a viewport of 1000 px with maxValue 3000 gives a content length of 4000 and
            // a thumb of 250 px. At value 1500 the thumb offset is 375. The Float viewport size
            // keeps the division from truncating.
            val thumbLength = viewportSize / itemsLength * viewportSize
            val thumbOffset = state.value / itemsLength * viewportSize
            val thickness = ScrollbarThickness.toPx()

            // The alpha lambda is called inside the draw phase, so the fade only redraws and does
            // not recompose.
            drawRect(
                color = color,
                topLeft = if (orientation == Orientation.Horizontal) {
                    Offset(
                        x = if (reverseDirection) size.width - thumbOffset - thumbLength else thumbOffset,
                        y = if (atEnd) size.height - thickness else 0f,
                    )
                } else {
                    // For a vertical bar, atEnd puts it against the right edge, otherwise the
                    // left. With reverseDirection the thumb is measured up from the bottom.
                    Offset(
                        x = if (atEnd) size.width - thickness else 0f,
                        y = if (reverseDirection) size.height - thumbOffset - thumbLength else thumbOffset,
                    )
                },
                size = if (orientation == Orientation.Horizontal) Size(thumbLength, thickness) else Size(thickness, thumbLength),
                alpha = alpha(),
            )
        }
    }
}

/**
 * Shows the bar while scrolling and fades it afterwards. The scrollable it watches has to sit
 * later in the modifier chain, or inside the content, so that its scrolls reach this nested-scroll
 * connection as a parent.
 */
private fun Modifier.drawScrollbar(
    orientation: Orientation,
    reverseScrolling: Boolean,
    onDraw: DrawScope.(reverseDirection: Boolean, atEnd: Boolean, color: Color, alpha: () -> Float) -> Unit,
): Modifier = composed {
    // One buffered slot with DROP_OLDEST means tryEmit from the scroll callback never suspends,
    // and a burst of scrolls collapses into one pending signal.
    val scrolled = remember {
        MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }
    val nestedScrollConnection = remember(orientation, scrolled) {
        object : NestedScrollConnection {
            /**
             * Reacts only to scroll that descendants actually consumed, so flings at a boundary do
             * not show the bar. It returns Zero so it takes no scroll away from parents.
             */
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                val delta = if (orientation == Orientation.Horizontal) consumed.x else consumed.y
                if (delta != 0f) scrolled.tryEmit(Unit)
                return Offset.Zero
            }
        }
    }

    // Starts at 0, so the bar stays hidden until the first scroll.
    val alpha = remember { Animatable(0f) }

    // Show the scrollbar on every scroll and fade it out after the default delay
    LaunchedEffect(scrolled, alpha) {
        // collectLatest cancels a pending delay or fade when a new scroll arrives. The bar
        // therefore stays fully visible during continuous scrolling and fades only after the delay
        // that follows the last scroll.
        scrolled.collectLatest {
            alpha.snapTo(1f)
            delay(ViewConfiguration.getScrollDefaultDelay().toLong())
            alpha.animateTo(0f, animationSpec = ScrollbarFadeAnimationSpec)
        }
    }

    val isLtr = LocalLayoutDirection.current == LayoutDirection.Ltr
    // In right-to-left layouts a horizontal bar runs in the mirrored direction.
    val reverseDirection = if (orientation == Orientation.Horizontal && !isLtr) !reverseScrolling else reverseScrolling
    // A vertical bar sits on the right in left-to-right layouts and on the left in right-to-left
    // ones, and a horizontal bar is always at the bottom.
    val atEnd = if (orientation == Orientation.Vertical) isLtr else true

    val color = Colors.Primary.getPrimaryAccent().copy(alpha = 0.5f)

    Modifier
        .nestedScroll(nestedScrollConnection)
        .drawWithContent {
            drawContent()
            // The content is drawn first, so the thumb paints over it.
            onDraw(reverseDirection, atEnd, color, alpha::value)
        }
}

/**
 * Inside a bottom navigation the keyboard padding is skipped and the modifier is returned
 * unchanged.
 */
fun Modifier.imePaddingIfNotInBottomNavigation() = composed {
    when {
        !LocalIsInsideBottomNavigation.current -> this.imePadding()
        else -> this
    }
}

/**
 * Same rule as the keyboard padding, applied to the navigation-bar inset.
 */
fun Modifier.navigationBarsPaddingIfNotInBottomNavigation() = composed {
    when {
        !LocalIsInsideBottomNavigation.current -> this.navigationBarsPadding()
        else -> this
    }
}

/**
 * A full screen keeps clear of the navigation bar and the keyboard, unless a bottom navigation
 * already does.
 */
fun Modifier.screenInsetsPadding(): Modifier =
    navigationBarsPaddingIfNotInBottomNavigation().imePaddingIfNotInBottomNavigation()

/**
 * A full screen fills the space it is given on the surface colour.
 */
fun Modifier.screenBackground(): Modifier = composed {
    fillMaxSize().background(Colors.Surface.surface)
}

/**
 * Paints the app's background colour of the given theme, dark or light.
 */
fun Modifier.themeBackground(isDarkTheme: Boolean): Modifier =
    background(if (isDarkTheme) Colors.Background.backgroundContent else Colors.Background.backgroundColor)

/**
 * A full screen's content keeps clear of the status and navigation bars.
 */
fun Modifier.screenPadding(): Modifier = systemBarsPadding()

// The names the screens call these by.
fun Modifier.screenStyle(): Modifier = screenBackground()

/**
 * The library function is imported under an alias, so this same-named extension can delegate to it
 * rather than call itself.
 */
fun Modifier.statusBarsPadding(): Modifier = layoutStatusBarsPadding()

fun Modifier.verticalScrollbar(state: ScrollState): Modifier = drawScrollbar(state)

/**
 * A full screen's content: its background and its padding.
 */
fun Modifier.screenContent(): Modifier = screenBackground().screenPadding()

/**
 * A tap on the content outside a text field takes the focus away, which hides the keyboard.
 */
fun Modifier.hideKeyboardOnTap(): Modifier = composed {
    // The focus manager is read at composition, and the tap handler uses it to clear focus on any
    // tap that reaches this node.
    val focusManager = LocalFocusManager.current
    pointerInput(Unit) {
        detectTapGestures(onTap = { focusManager.clearFocus() })
    }
}

/**
 * A sheet's content moves up with the keyboard.
 */
fun Modifier.sheetInsetsPadding(): Modifier = imePadding()

/**
 * A sheet's content ends above the navigation bar.
 */
fun Modifier.sheetContentPadding(): Modifier = navigationBarsPadding()

/**
 * Alpha runs linearly from 0.2 to 1 in 800 ms and back again, a full cycle of 1.6 s. Reading
 * alpha.value here recomposes on every frame of the animation.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    val transition = rememberInfiniteTransition("")
    val alpha = transition.animateFloat(
        initialValue = 0.2f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "",

    )
    background(
        Colors.Primary.getPrimaryStrong().copy(alpha = alpha.value),
        shape = RectangleShape,
    )
}

/**
 * The content is laid out from the start but drawn fully transparent, then fades in with the
 * default animation once the delay has passed. Because the effect is keyed on Unit, only the delay
 * given on first composition is used.
 */
fun Modifier.showAfterDelay(delayTime: Duration = 500.milliseconds): Modifier = composed {
    val isVisible = remember { mutableStateOf(false) }
    val alpha = animateFloatAsState(
        targetValue = if (isVisible.value) 1f else 0f,
        label = "showAfterDelay",
    )

    LaunchedEffect(Unit) {
        delay(delayTime)
        isVisible.value = true
    }

    this.alpha(alpha.value)
}

/**
 * Centres the content horizontally within the space it is given.
 */
fun Modifier.centerHorizontally(): Modifier = wrapContentWidth(Alignment.CenterHorizontally)

/**
 * A progress indicator's place: centred in the space it is given.
 */
fun Modifier.indicatorStyle(): Modifier = wrapContentSize(Alignment.Center)

/**
 * Places the content at the bottom of the space it is given.
 */
fun Modifier.alignBottom(): Modifier = wrapContentHeight(Alignment.Bottom)
