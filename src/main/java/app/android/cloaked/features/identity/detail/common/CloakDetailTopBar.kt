/*
 * Builds the top app bar for an identity detail screen and a pill-shaped menu item that shows an
 * activity count. The bar keeps no state of its own: the caller supplies the title, thumbnail,
 * spinner flag and share state, and each tap goes back to the caller through a callback. Its title
 * area, close button and action area are separate slots of a Material 3 center-aligned bar. A
 * light-and-dark preview renders the bar with placeholder data.
 */
package app.android.cloaked.features.identity.detail.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.MoveToInbox
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.components.PillShapeMenuItem
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.sharing.common.IdentityShareComponents
import app.android.cloaked.features.identity.detail.sharing.common.ShareOptionUiState
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.ext.formatCount

/**
 * The opt-in is required because CenterAlignedTopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CloakDetailTopBar(
    modifier: Modifier = Modifier,
    title: String,
    identityThumbnail: IdentityThumbnailUiModel,
    showBadge: Boolean,
    shareOptionUiState: ShareOptionUiState,
    onClose: () -> Unit,
    onIdentityNameClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    CenterAlignedTopAppBar(
        title = {
            Row(
                modifier = Modifier.clickable(
                    onClick = onIdentityNameClick,
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IdentityThumbnail(
                    thumbnail = identityThumbnail,
                    modifier = Modifier.size(20.dp),
                )

                Spacer(Modifier.width(8.dp))

                // A single line with an ellipsis keeps a long title from wrapping and growing the
                // bar's height.
                Text(
                    text = title,
                    color = Colors.Primary.getPrimary(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.labelSmall,
                )
            }
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onClose) {
                Icon(Icons.Filled.Close, contentDescription = null, tint = Colors.Primary.getPrimary())
            }
        },
        actions = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // With no progress value passed, the spinner is indeterminate. The 16dp gap is
                // added only together with the spinner, so a share control without it has no
                // leading space.
                if (showBadge) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = Colors.Primary.getPrimary(),
                        strokeWidth = 2.dp,
                    )
                    Spacer(Modifier.width(16.dp))
                }
                // Share Option
                if (shareOptionUiState.showOption) {
                    IdentityShareComponents(
                        hasSharedData = shareOptionUiState.hasSharedData,
                        onClick = onShareClick,
                    )
                }
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = Colors.Surface.getSurface(),
        ),
    )
}

@Composable
internal fun IdentityActivityMenuItem(
    enabled: Boolean,
    count: Int,
    onClick: () -> Unit = {},
) {
    // A positive count is shown through formatCount, so a count of 5 becomes 5.formatCount(). A
    // count of zero or below falls back to a fixed string resource.
    val text = if (count > 0) {
        count.formatCount()
    } else {
        stringResource(2131952167)
    }
    // The 8dp horizontal padding is applied here, so every caller gets the same spacing around the
    // pill.
    PillShapeMenuItem(
        title = text,
        icon = Icons.Outlined.MoveToInbox,
        modifier = Modifier.padding(horizontal = 8.dp),
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * The preview sets showBadge to false and uses the hidden share state, so the action area is empty
 * and only the thumbnail, title and close button are drawn in each theme.
 */
@Composable
internal fun PreviewCloakDetailTopBar() = InLightAndDarkTheme {
    CloakDetailTopBar(
        title = "Sample identity",
        identityThumbnail = IdentityThumbnailUiModel.placeholder,
        showBadge = false,
        shareOptionUiState = ShareOptionUiState.hidden,
        onClose = {},
        onIdentityNameClick = {},
        onShareClick = {},
    )
}
