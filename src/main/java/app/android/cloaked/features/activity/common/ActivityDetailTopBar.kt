package app.android.cloaked.features.activity.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

/**
 * Top bar of the activity detail screens: back arrow, the identity's thumbnail when given, the
 * contact's title with a subtitle below (clicking them opens the contact), and the screen's menu
 * actions at the end.
 */
@Composable
fun ActivityDetailTopBar(
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    logo: IdentityThumbnailUiModel? = null,
    showBack: Boolean = true,
    onContactNameClicked: () -> Unit = {},
    menuActions: @Composable RowScope.() -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showBack) {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.back),
                    tint = Colors.Primary.getPrimary(),
                )
            }
        }
        if (logo != null) {
            IdentityThumbnail(logo, Modifier.size(36.dp))
            Spacer(modifier = Modifier.width(8.dp))
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onContactNameClicked),
        ) {
            TitleAndSubtitle(title, subtitle)
        }
        menuActions()
    }
}

/**
 * The text and call detail's menu: the star toggle when the feature is on, the call button for a
 * contact that can be called, and the more button that opens the options sheet.
 */
@Composable
fun RowScope.ActivityDetailMenuItems(
    showStarOption: Boolean,
    isStarred: Boolean,
    isCallable: Boolean,
    onStarClick: () -> Unit,
    onCallClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    if (showStarOption) {
        ActivityDetailMenuIcon(if (isStarred) Icons.Filled.Star else Icons.Outlined.StarOutline, onStarClick)
    }
    if (isCallable) {
        ActivityDetailMenuIcon(Icons.Filled.Phone, onCallClick)
    }
    ActivityDetailMenuIcon(Icons.Filled.MoreVert, onMoreClick)
}

@Composable
internal fun ActivityDetailMenuIcon(icon: ImageVector, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = Colors.Primary.getPrimary(),
        )
    }
}

/**
 * A title bar with one leading icon (close, back) and the screen's actions at the end.
 */
@Composable
fun TopBarWithTitleAndSubTitle(
    title: String,
    icon: ImageVector,
    onIconClicked: () -> Unit,
    subtitle: String = "",
    actions: @Composable RowScope.() -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onIconClicked) {
            Icon(imageVector = icon, contentDescription = null, tint = Colors.Primary.getPrimary())
        }
        Column(modifier = Modifier.weight(1f)) {
            TitleAndSubtitle(title, subtitle)
        }
        actions()
    }
}

/** One line of title and, when there is one, one line of subtitle under it. */
@Composable
private fun TitleAndSubtitle(title: String, subtitle: String) {
    Text(
        text = title,
        style = TextStyles.subtitle1,
        color = Colors.Primary.getPrimary(),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
    if (subtitle.isNotEmpty()) {
        Text(
            text = subtitle,
            style = TextStyles.bodySmall,
            color = Colors.Primary.getPrimaryDisabled(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
