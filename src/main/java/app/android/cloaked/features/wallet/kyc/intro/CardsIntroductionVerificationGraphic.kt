/*
 * Shows or hides a 250 dp area by fading. Fade-in waits 200 ms and then runs for 400 ms, while
 * fade-out starts at once and runs for 400 ms.
 */
package app.android.cloaked.features.wallet.kyc.intro

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Cards Introduction Verification Graphic
 */
@Composable
fun CardsIntroductionVerificationGraphic(
    visible: Boolean
) {
    // These timings match those of the card animation's disappearing transition, which also uses a
    // 400 ms tween with a 200 ms delay.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier
            .size(250.dp),
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 400,
                delayMillis = 200
            )
        ),
        exit = fadeOut(
            animationSpec = tween(durationMillis = 400)
        )
    ) {
        Box(
            modifier = Modifier.size(200.dp),
        ) {

        }
    }
}
