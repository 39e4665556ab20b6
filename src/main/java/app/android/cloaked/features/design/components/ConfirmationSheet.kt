/*
 * Builds a confirmation panel with a title and body, a full-width confirm button on the alert
 * container color, and a tappable cancel row below it. The caller can change only the confirm
 * button's content color, which defaults to the primary on-dark color. The texts get their 16dp
 * padding from an inner column, while the button and the cancel row set their own spacing. No
 * state is kept, and both actions go to the caller's callbacks.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

@Composable
fun ConfirmationSheet(
    titleText: String,
    bodyText: String,
    confirmButtonText: String,
    cancelButtonText: String,
    onConfirmButtonClicked: () -> Unit,
    onCancelButtonClicked: () -> Unit,
    confirmButtonContentColor: Color = Colors.Primary.getPrimaryOnDark(),
) {
    // navigationBarsPadding adds bottom space equal to the navigation bar inset, which keeps the
    // cancel row at the end of the column clear of the system bar.
    Column(modifier = Modifier.navigationBarsPadding()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = titleText,
                style = TextStyles.labelSmall,
                color = Colors.Primary.primary,
            )
            Spacer(
                modifier = Modifier.height(24.dp)
            )
            Text(
                text = bodyText,
                style = TextStyles.subtitle1,
                color = Colors.Primary.primary,
            )
        }
        // The button sits outside the padded inner column, so it adds its own 16dp horizontal
        // padding after fillMaxWidth to line up with the texts above.
        PrimaryStyleButton(
            text = confirmButtonText,
            onClick = onConfirmButtonClicked,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 16.dp),
            colors = buttonColors(
                Colors.Alert.alert,
                confirmButtonContentColor,
            )
        )
        Spacer(
            modifier = Modifier.height(8.dp)
        )
        // Cancel is a plain Text rather than a button. Because clickable comes before padding, the
        // whole full-width padded row responds to taps, not just the glyphs.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onCancelButtonClicked() }
                .padding(16.dp),
            text = cancelButtonText,
            style = TextStyles.captionLarge.copy(
                textAlign = TextAlign.Center,
            ),
            color = Colors.Primary.primary,
        )
    }
}
