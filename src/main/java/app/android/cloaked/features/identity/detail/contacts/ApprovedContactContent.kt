/*
 * Draws one approved contact as a single tappable row: avatar, a small gap, then the display name
 * clipped to one line. A tap anywhere on the row hands the same ContactUiState it was built from
 * back to the caller, so the caller needs no separate lookup to know which contact was chosen.
 */
package app.android.cloaked.features.identity.detail.contacts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

@Composable
fun ApprovedContactContent(
    uiState: ContactUiState,
    onClick: (ContactUiState) -> Unit
) {
    // Padding comes before clickable, so the 4dp margin sits outside the touch area and taps on it
    // are not handled.
    Row(
        modifier = Modifier
            .padding(4.dp)
            .clickable(
                onClick = {
                    onClick(uiState)
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ApprovedContactAvatarView(
            uiState.normalizedInfo,
            uiState.activityType
        )
        Spacer(modifier = Modifier.size(8.dp))
        // Long names end in an ellipsis instead of wrapping, so every row stays one text line
        // tall.
        Text(
            text = uiState.displayName,
            style = TextStyles.subtitle1,
            color = Colors.Primary.getPrimary(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.size(4.dp))
    }
}
