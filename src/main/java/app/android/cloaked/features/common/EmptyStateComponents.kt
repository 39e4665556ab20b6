/*
 * Builds centred empty-state screens and a shimmering placeholder row for inbox lists in Jetpack
 * Compose. DefaultEmptyState stacks a tinted 100dp icon, a title, a dimmer subtitle and a
 * caller-supplied button in one column. DefaultPendingRequestEmptyState repeats that layout with
 * fixed string resources and a create-identity button. ShimmerInboxListItem draws grey shapes
 * whose animation comes from the shimmerEffect modifier.
 */
package app.android.cloaked.features.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PersonSearch
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import androidx.compose.material.icons.filled.Add
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.shimmerEffect

/**
 * The caller picks the icon, texts and trailing button, and must always pass a modifier, since it
 * is the only way to size or place the column.
 */
@Composable
fun DefaultEmptyState(
    modifier: Modifier,
    icon: ImageVector,
    title: String,
    subtitle: String,
    button: @Composable () -> Unit,
) {
    // Padding is chained after the caller's modifier, so it insets the content inside any size or
    // background the caller set.
    Column(
        modifier = modifier.padding(
            horizontal = 32.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description marks the icon as decorative, so accessibility services read
        // only the texts below it.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier
                .size(
                    100.dp
                ),
            tint = Colors.Primary.getPrimary()
        )

        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.headlineSmall,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(8.dp))
        // The subtitle uses the disabled shade of the primary colour so it ranks below the title.
        Text(
            text = subtitle,
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.getPrimaryDisabled(),
            style = TextStyles.captionLarge,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))

        // The button is invoked last, so it sits 24dp under the subtitle and is centred by the
        // column's alignment.
        button()
    }
}

/**
 * This uses the same spacing and styling as DefaultEmptyState, but its texts come from string
 * resources and follow the device locale.
 */
@Composable
fun DefaultPendingRequestEmptyState(
    modifier: Modifier,
    onCreateIdentityClicked: () -> Unit
) {
    Column(
        modifier = modifier.padding(
            horizontal = 32.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = Icons.Outlined.PersonSearch,
            contentDescription = null,
            modifier = Modifier
                .size(
                    100.dp
                ),
            tint = Colors.Primary.getPrimary()
        )

        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.title_cloaked_inbox),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.headlineSmall,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.desc_cloaked_inbox),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.getPrimaryDisabled(),
            style = TextStyles.captionLarge,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(24.dp))
        // Clicks go straight to onCreateIdentityClicked, and this composable keeps no state of its
        // own.
        PrimaryStyleButton(
            text = stringResource(R.string.create_an_identity_title),
            onClick = onCreateIdentityClicked,
            leadingIcon = Icons.Filled.Add,
            iconPadding = 8.dp
        )

    }
}

// Loading placeholder for an inbox row: an avatar circle followed by two text bars.
@Composable
fun ShimmerInboxListItem() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
    ) {
        Spacer(modifier = Modifier.width(16.dp))
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .shimmerEffect()
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the text bars whatever width is left after the 16dp gap, the 24dp
        // avatar and the 8dp gap. On a 360dp row that leaves 312dp, so the bars get 218.4dp and
        // 156dp.
        Column(modifier = Modifier.weight(1f)) {
            Spacer(modifier = Modifier.width(4.dp))
            // RoundedCornerShape(100) takes a percentage, which is capped at half the height, so
            // the 12dp bar gets fully round ends.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .height(12.dp)
                    .clip(RoundedCornerShape(100))
                    .shimmerEffect()
            )
            // The two 12dp bars and this gap take up 40dp of the 60dp row height.
            Spacer(modifier = Modifier.height(16.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .height(12.dp)
                    .clip(RoundedCornerShape(100))
                    .shimmerEffect()
            )
        }
    }
}

@Composable
private fun ShimmerInboxListItemPreview() {
    ShimmerInboxListItem()
}
