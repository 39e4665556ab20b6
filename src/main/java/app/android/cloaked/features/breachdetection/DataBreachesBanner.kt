/*
 * Renders a clickable warning banner that summarises a user's data breaches from two state flows
 * exposed by a DataBreachesComponent. The banner is drawn only while both the breach list and the
 * email are non-empty, and a tap is forwarded back to the component. A preview draws it in light
 * and dark themes, backed by FakeDataBreachesViewModel.
 */
package app.android.cloaked.features.breachdetection

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.Colors.Primary
import app.android.cloaked.features.design.themes.Colors.Status
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun DataBreachesBanner(modifier: Modifier, dataBreachesComponent: DataBreachesComponent) {
    // Both values are read through property delegates, so a change in either flow's collected
    // state is picked up on the next recomposition of this function.
    val dataBreaches by dataBreachesComponent.dataBreaches.collectStateDestinationStarted()
    val email by dataBreachesComponent.userEmail.collectStateDestinationStarted()

    // An empty email hides the banner even when breaches exist, since the message embeds the
    // email. When nothing is drawn, the caller's modifier goes unused too.
    if (dataBreaches.isNotEmpty() && email.isNotEmpty()) {
        Surface(
            onClick = { dataBreachesComponent.onDataBreachesBannerClicked() },
            modifier = modifier,
            shape = RoundedCornerShape(16.dp),
            color = Colors.Surface.surface
        ) {
            Row(
                Modifier.fillMaxWidth(1f).padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Filled.Warning,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Status.statusWarning,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The breach count is passed twice: once to pick the plural form and once, after
                // the email, as a format argument. For example, with 3 breaches the form for
                // quantity 3 is chosen and formatted with the email and 3.
                val quantityString = LocalContext.current.resources.getQuantityString(
                    R.plurals.data_breaches_banner_notification,
                    dataBreaches.size,
                    email,
                    dataBreaches.size,
                )
                // weight(1f) gives the text whatever width is left after the icons and spacers, so
                // the trailing arrow keeps its place in the row.
                Text(
                    modifier = Modifier.weight(1f),
                    text = quantityString,
                    color = Primary.primary,
                    style = TextStyles.footnoteBold,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                    contentDescription = null,
                    tint = Primary.primary,
                )
            }
        }
    }
}

@Composable
private fun DataBreachesBannerPreview() {
    InLightAndDarkTheme {
        // The fixed 300dp width keeps the preview layout stable, and FakeDataBreachesViewModel is
        // passed as the DataBreachesComponent.
        DataBreachesBanner(Modifier.width(300.dp), FakeDataBreachesViewModel())
    }
}
