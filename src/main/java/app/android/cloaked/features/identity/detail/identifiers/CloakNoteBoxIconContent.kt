/*
 * Picks the trailing icon for the note row based on whether a note exists. A non-empty note shows
 * a dots icon in the primary tint that fills its slot and calls onClick when tapped. An empty note
 * falls back to the shared add-identifier icon.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.identity.detail.common.CloakAddIdentifierIcon
import icons.MoreHorizIcons

internal class CloakNoteBoxIconContent(
    val noteText: String,
    val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Uses the same isNotEmpty test as CloakNoteBoxContent, so the slot icon and the action
        // icon switch together.
        if (noteText.isNotEmpty()) {
            Icon(
                imageVector = MoreHorizIcons.get(),
                contentDescription = null,
                modifier =
                    Modifier
                        .fillMaxSize()
                        .clickable(onClick = onClick),
                tint = Colors.Primary.instance.getPrimary(),
            )
        } else {
            CloakAddIdentifierIcon()
        }
    }
}
