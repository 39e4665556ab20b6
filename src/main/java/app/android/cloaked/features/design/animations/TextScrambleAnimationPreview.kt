/*
 * Runs the text scramble animation on a sample email address inside cloakedTheme, using the
 * subtitle1 text style and an onFinished callback that does nothing.
 */
package app.android.cloaked.features.design.animations

import androidx.compose.foundation.layout.s
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.design.themes.TextStyles

@Composable
fun TextScrambleAnimationPreview() {
    cloakedTheme {
        TextScrambleAnimation(
            "test.email.animation@test.com",
            TextStyles.subtitle1,
            Modifier.s(400.dp),
            onFinished = {}
        )
    }
}
