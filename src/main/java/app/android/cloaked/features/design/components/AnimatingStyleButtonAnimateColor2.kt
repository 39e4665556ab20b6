/*
 * Gives a Boolean transition's color animation Compose's default spring, the same spec whichever
 * segment is running.
 */
package app.android.cloaked.features.design.components

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class AnimatingStyleButtonAnimateColor2 {
  @Composable
  operator fun invoke(segment: Transition.Segment<Boolean>): FiniteAnimationSpec<Color> {
    // Both false-to-true and true-to-false segments receive this identical spring.
    return spring()
  }
}
