/*
 * Shows a spacer of fixed height first, then flips remembered state so AnimatedContent swaps to
 * the real content. The spacer fades out and the size changes first, then the content fades in.
 * The state is only ever set to true.
 */
package app.android.cloaked.features.design.animations

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * When [visible] is true, starts with a spacer of [size] and expands once to the content.
 * If [visible] is false, the content is shown directly.
 * Never collapses.
 */
@Composable
fun OneShotExpandAnimation(
    visible: Boolean,
    size: Dp,
    durationMillis: Int = 500,
    content: @Composable () -> Unit
) {
    // Returning before remember means no animation state is created while visible is false.
    if (!visible) {
        content()
        return
    }

    val isVisible = remember { mutableStateOf(false) }
    // With the default 500 ms, halfDuration is 250 and each tween runs 125 ms. Exit and resize end
    // at 125 ms, and the fade-in runs from 125 to 250 ms.
    val halfDuration = durationMillis / 2

    AnimatedContent(
        targetState = isVisible.value,
        transitionSpec = {
            ContentTransform(
                targetContentEnter = fadeIn(
                    tween(halfDuration/2, easing = LinearEasing, delayMillis = halfDuration/2),
                    initialAlpha = 0f
                ),
                initialContentExit = fadeOut(tween(halfDuration/2)),
                sizeTransform = SizeTransform(clip = true) { _, _ ->
                    tween(halfDuration/2)
                }
            )
        }, label = ""
    ) {
        if (!it) {
            Spacer(Modifier.height(size))
        } else {
            content()
        }
    }
    // Runs after the first composition, so the spacer is shown before the switch starts the
    // transition. The constant key keeps it from running again.
    LaunchedEffect(true, block = {
        isVisible.value = true
    })
}
