/*
 * Stateless Compose building blocks for search result lists: a fixed-size tinted icon cell, a
 * section header whose background, padding and underline depend on a selection flag, and a centred
 * empty-results message. Each reads colours and text styles from the shared theme objects and
 * keeps no state, so callers control the output only through parameters.
 */
package app.android.cloaked.features.search.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * Draws a 22 dp icon centred in a 36 dp box, which leaves 7 dp of space on each side;
 * contentDescription is null, so accessibility services treat the icon as decorative.
 */
@Composable
fun IdentifierIcons(
    imageVector: ImageVector,
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(36.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = rememberVectorPainter(imageVector),
            contentDescription = null,
            modifier = iconModifier.size(22.dp),
            tint = Colors.Primary.primary
        )
    }
}

@Composable
fun ListSectionHeader(
    title: String,
    selected: Boolean = false
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (selected) Modifier
	.background(Colors.Surface.surface, RectangleShape)
	.padding(vertical = 16.dp) else Modifier.padding(vertical = 8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both branches draw the title the same way; selection only adds the divider below it.
        if (selected) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Primary.primarySoft,
                style = TextStyles.footnoteBold
            )
            // A 1 dp full-width line in the strong primary colour appears under the title only in
            // the selected state.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(Colors.Primary.primaryStrong, RectangleShape)
            )
        } else {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Primary.primarySoft,
                style = TextStyles.footnoteBold
            )
        }
    }
}

@Composable
fun NoResultFound() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The message comes from string resources, so it follows the device locale; the 20 dp
        // horizontal padding keeps wrapped, centred lines away from the edges.
        Text(
            text = stringResource(id = R.string.search_no_results),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = Colors.Primary.primary,
            textAlign = TextAlign.Center,
            style = TextStyles.labelSmall
        )
    }
}
