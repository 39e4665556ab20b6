/*
 * Lays out a stateless confirmation panel in one padded column: a heading, a message, a full-width
 * primary button, then a text-only secondary button. Each button passes its click straight to the
 * caller's lambda, so the caller decides what each choice does and whether the sheet closes.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

@Composable
fun ConfirmationBottomSheet(
    heading: String,
    message: String,
    primaryButtonLabel: String,
    secondaryButtonLabel: String,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
) {
    // Centering only affects children that do not fill the width; the two texts and the primary
    // button use fillMaxWidth, so only the secondary button can be shifted by it.
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = heading,
            modifier = Modifier
                .fillMaxWidth(),
            style = TextStyles.labelSmall,
            color = Colors.Primary.primary,
        )

        // The gaps are 16dp under the heading and 32dp before the buttons, then shrink to 12dp
        // between the two buttons, so the buttons read as one group.
        Spacer(
            modifier = Modifier.height(16.dp)
        )

        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth(),
            style = TextStyles.subtitle1,
            color = Colors.Primary.primary,
        )

        Spacer(
            modifier = Modifier.height(32.dp)
        )

        // Both the container and content colors come from the primary palette, but the content
        // color uses getPrimary(true) rather than the plain primary value.
        PrimaryStyleButton(
            text = primaryButtonLabel,
            onClick = onPrimaryButtonClicked,
            modifier = Modifier
                .fillMaxWidth(),
            colors = buttonColors(
                containerColor = Colors.Primary.primary,
                contentColor = Colors.Primary.getPrimary(true),
            )
        )

        Spacer(
            modifier = Modifier.height(12.dp)
        )

        TextOnlyButton(
            onClick = onSecondaryButtonClicked,
            text = secondaryButtonLabel,
        )
    }
}
