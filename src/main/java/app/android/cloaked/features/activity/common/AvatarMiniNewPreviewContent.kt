/*
 * Preview that renders AvatarMiniNew with its default arguments, once in the light theme and once
 * in the dark theme.
 */
package app.android.cloaked.features.activity.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Preview
@Composable
private fun AvatarMiniNewPreview() {
    InLightAndDarkTheme {
        AvatarMiniNew()
    }
}
