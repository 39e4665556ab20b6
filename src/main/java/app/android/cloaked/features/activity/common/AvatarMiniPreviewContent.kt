/*
 * Preview that renders AvatarMini for the Call activity type, once in the light theme and once in
 * the dark theme, so both variants appear together.
 */
package app.android.cloaked.features.activity.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Preview
@Composable
private fun AvatarMiniPreview() {
    InLightAndDarkTheme {
        AvatarMini(type = ActivityType.Call)
    }
}
