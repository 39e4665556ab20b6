/*
 * Builds the note row of the identity detail screen. It passes the note text, header strings and
 * callbacks to the shared identifier row layout. The same onClick serves both a tap on the value
 * and the trailing icon built by CloakNoteBoxIconContent. Whether the note is empty decides both
 * that icon and the action icon.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.identity.detail.common.CloakIdentifierContent

internal class CloakNoteBoxContent(
    val noteText: String,
    val onClick: () -> Unit,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        with(rowScope) {
            CloakIdentifierContent(
                name = stringResource(id = R.string.generic_note_options_header),
                description = stringResource(id = R.string.generic_note_options_subheader),
                value = noteText,
                addContent = CloakNoteBoxIconContent(noteText, onClick),
                onValueClick = onClick,
                actionIcon =
                    if (noteText.isNotEmpty()) {
                        Icons.Filled.MoreHoriz
                    } else {
                        null
                    },
                copyBackgroundColor = Colors.Primary.instance.getPrimaryDisabled(),
            )
        }
    }
}
