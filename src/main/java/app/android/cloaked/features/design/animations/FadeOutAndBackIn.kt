package app.android.cloaked.features.design.animations

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import kotlinx.coroutines.delay

/**
 * Fades out the current content and fades it back in, whenever [key] changes.
 *
 * After half of [durationMillis], [onFadedOut] is called and the content fades back in.
 */
@Composable
fun FadeOutAndBackIn(
    key: Any,
    onFadedOut: () -> Unit,
    durationMillis: Int,
    content: @Composable BoxScope.() -> Unit
) {
    // consider this component to be visible, if opacity > 0.
    val isVisible = remember(key) { mutableStateOf(true) }
    // Not keyed, so it keeps the previously shown key while the new one fades in.
    val lastKey = remember { mutableStateOf(key) }
    val opacity by animateFloatAsState(
        if (isVisible.value) 1f else 0f,
        animationSpec = tween(durationMillis = (durationMillis - 100) / 2),
    )

    // On first composition lastKey equals key, so nothing fades; only later key changes do.
    LaunchedEffect(key, block = {
        if (lastKey.value != key) {
            isVisible.value = false
            // Waits half the duration while the fade-out runs, which is 50ms shorter, so opacity
            // reaches 0 first.
            delay(durationMillis.toLong()/2)
            // Called only while invisible, so the content swap is never seen.
            onFadedOut()
            lastKey.value = key
            isVisible.value = true
        }
    })

    Box(
        modifier = Modifier
            .alpha(opacity)
    ) {
        content()
    }
}
