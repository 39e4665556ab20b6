package app.android.cloaked.features.design.components

import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Composable that provides a scrollable top bar container with nested scroll handling.
 * Utilizes [SubcomposeLayout] to measure and position the top bar and content.
 *
 * @param topBar Slot for displaying the top bar.
 * @param modifier Modifier to be applied to the container.
 * @param pinned Whether the top bar offset follows nested scrolling; when false it is animated back into view.
 * @param content Slot for displaying the main content, providing [ScrollableTopBarState]
 */
@Composable
internal fun ScrollableTopBarContainer(
	topBar: @Composable () -> Unit,
	modifier: Modifier = Modifier,
	pinned: Boolean = true,
	content: @Composable (ScrollableTopBarState) -> Unit
) {
	var topBarHeightPx by remember { mutableIntStateOf(0) }
	var offset by remember { mutableFloatStateOf(0f) }
	
	// Animates a hidden or partly hidden bar back to offset zero once pinned turns false.
	LaunchedEffect(pinned) {
		if (!pinned && offset < 0f) {
			animate(offset, 0f) { value, _ -> offset = value }
		}
	}
	
	// Recreated when pinned changes so the connection reads the current flag.
	val nested = remember(pinned) {
		object : NestedScrollConnection {
			override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
				if (!pinned) return Offset.Zero
				// Offset is kept between minus the measured bar height and zero, so scrolling down
				// slides the bar fully out of view and scrolling up brings it back; e.g. height
				// 120 and offset -100 with a 50px swipe gives -120.
				val next = (offset + available.y).coerceIn(-topBarHeightPx.toFloat(), 0f)
				offset = next
				// Nothing is consumed, so the content still receives the whole scroll delta while
				// the bar moves alongside it.
				return Offset.Zero
			}
		}
	}
	
	SubcomposeLayout(modifier = modifier) { constraints ->
		val topMeasured = subcompose("topBar") {
			// The offset is read inside the placement lambda, so scrolling moves the bar without
			// measuring it again.
			Box(Modifier.offset { IntOffset(0, offset.roundToInt()) }) { topBar() }
		}.first().measure(constraints.copy(minHeight = 0))
		
		// Written during measurement so the next scroll clamps against the latest height.
		topBarHeightPx = topMeasured.height
		
		val contentMeasured = subcompose("content") {
			Box(Modifier.nestedScroll(nested)) {
				content(
					ScrollableTopBarState(
						topBarHeightPx = topMeasured.height,
						currentTopBarOffset = offset
					)
				)
			}
		}.first().measure(constraints)
		
		// Content is placed first so the top bar is drawn above it
		layout(constraints.maxWidth, constraints.maxHeight) {
			contentMeasured.placeRelative(0, 0)
			topMeasured.placeRelative(0, 0)
		}
	}
}
