/*
 * Builds a scroll-driven graphics-layer modifier: a remembered LayoutCache supplies a target
 * translation and a scroll delta, a LaunchedEffect keyed on the scroll state runs trackScroll
 * against that cache, and three animated states smooth the fade and the vertical offset. The
 * animated values are read inside the layer block, so frames update the layer rather than
 * rebuilding the modifier.
 */
package app.debugger.toast

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer

/** Fades the content in while [state] is scrolling and out again once scrolling stops. */
fun Modifier.animateContent(state: ScrollState): Modifier = composed {
  // Remembered so that recompositions reuse the one cache that trackScroll works on.
  val cache = remember { LayoutCache() }
  val translation = cache.translation.value
  val delta = cache.delta.value

  // Keyed on state, so a new ScrollState cancels the old tracking and restarts it.
  LaunchedEffect(state) {
    trackScroll(state, cache)
  }

  // fade in quickly while scrolling, fade out slowly afterwards
  val fadeDuration = if (state.isScrollInProgress) 150 else 500
  val visibility = animateFloatAsState(
    targetValue = if (state.isScrollInProgress) 1f else 0f,
    animationSpec = tween(
      durationMillis = fadeDuration,
    ),
  )
  val scrollDelta = animateIntAsState(
    targetValue = delta,
  )
  val transY = animateIntAsState(
    targetValue = translation,
    animationSpec = tween(
      durationMillis = 1000,
    ),
  )

  val layerBlock: GraphicsLayerScope.() -> Unit =
    remember(state, visibility, translation, scrollDelta, transY) {
      {
        this.alpha = visibility.value
        // While scrolling, the raw translation lets the content follow at once; afterwards transY
        // eases toward it over 1000 ms. Example: translation 40 with the delta settled at 10 gives
        // 50.
        translationY = if (state.isScrollInProgress) {
          (translation + scrollDelta.value).toFloat()
        } else {
          (transY.value + scrollDelta.value).toFloat()
        }
      }
    }

  graphicsLayer(layerBlock)
}
