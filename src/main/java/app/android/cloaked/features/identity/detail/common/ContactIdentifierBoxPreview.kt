/*
 * Renders CloakContactIdentifierBox for Android Studio previews in light and dark variants, as
 * requested by @PreviewLightDark and wrapped in InLightAndDarkTheme. Two variants are stacked
 * top-aligned in a full-width column with a 10 dp spacer between them, so both states can be
 * compared in one frame.
 */
package app.android.cloaked.features.identity.detail.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@PreviewLightDark
@Composable
fun PreviewsCloakContactIdentifierBox() {
    val emails = listOf("user@mail.example", "user123@mail.example", "user33@mail.example")

    InLightAndDarkTheme {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty contactsInfo list with enabled = true shows the box before any identifier
            // has been added.
            CloakContactIdentifierBox(
                title = "Contact Email",
                contactsInfo = listOf(),
                enabled = true,
                onClick = {}
            )

            Spacer(modifier = Modifier.height(10.dp))

            // The three sample addresses with enabled = false cover the populated, disabled state;
            // the click handler does nothing.
            CloakContactIdentifierBox(
                title = "Contact Email",
                contactsInfo = emails,
                enabled = false,
                onClick = {}
            )
        }
    }
}
