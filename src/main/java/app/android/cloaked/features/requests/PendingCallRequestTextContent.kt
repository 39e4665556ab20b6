/*
 * Shows the model's location above a localized "now" label in a top-aligned, start-aligned column,
 * with both lines in footnote style.
 */
package app.android.cloaked.features.requests

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

@Composable
private fun PendingCallRequestTextContent(
    model: PendingCallRequestUiModel
) {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // A spacer above and one below the texts give ten units of padding on each side
        // of the location and "now" lines.
        Spacer(modifier = Modifier.height(10.dp))
        // The location uses the softer primary color, while the "now" line below uses the full
        // primary color, which sets the two lines apart.
        Text(
            text = model.location,
            color = Colors.Primary.primarySoft,
            style = TextStyles.footnote
        )

        // This label always comes from the string resource and never from the model, so every card
        // shows the same time text.
        Text(text = stringResource(id = R.string.now), color = Colors.Primary.getPrimary(), style = TextStyles.footnote)
        Spacer(modifier = Modifier.height(10.dp))
    }
}
