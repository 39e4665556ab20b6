/*
 * Draws a 24dp transcript icon whose tint shows whether a transcript exists: the active color once
 * the state holds a string, and the accent color while it is null.
 */
package app.android.cloaked.features.requests

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Subject
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors

@Composable
private fun PendingCallRequestTranscriptIcon(transcript: State<String?>){
    // Reading transcript.value during composition subscribes this icon to the State, so the tint
    // updates when the value changes. An empty string still counts as present.
    val tintColor = if(transcript.value != null){
        Colors.Primary.primaryActive
    } else {
        Colors.Primary.primaryAccent
    }

    Icon(
        imageVector = Icons.AutoMirrored.Rounded.Subject,
        contentDescription = stringResource(
            id = R.string.small_list_view
        ),
        modifier = Modifier.size(24.dp),
        tint = tintColor
    )
}
