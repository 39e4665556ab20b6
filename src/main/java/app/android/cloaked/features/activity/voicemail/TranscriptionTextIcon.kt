/*
 * Draws a 24 dp rounded Subject icon whose tint shows playback: the active primary color while
 * audio plays, the accent color otherwise.
 */
package app.android.cloaked.features.activity.voicemail

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Subject
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors

@Composable
fun TranscriptionTextIcon(
    isAudioPlaying: Boolean,
    modifier: Modifier = Modifier
) {
    Icon(
        modifier = modifier.size(24.dp),
        imageVector = Icons.Rounded.Subject,
        contentDescription = null,
        tint = if (isAudioPlaying) {
            Colors.Primary.primaryActive
        } else {
            Colors.Primary.primaryAccent
        }
    )
}
