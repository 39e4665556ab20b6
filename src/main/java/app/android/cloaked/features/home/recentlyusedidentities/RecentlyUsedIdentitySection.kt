/*
 * Renders the recently used identities section as a header above a column of tappable identity
 * cards, shown only while the view model reports that it has identities.
 * RecentlyUsedIdentitySection gets its view model from Hilt. It collects the identity list and the
 * visibility flag as state and builds one HomeIdentityListItem for each entry. Tapping a card
 * records an analytics event and then navigates to that identity's detail destination, using the
 * manager and navigator the view model exposes. A preview draws one card with placeholder data on
 * the surface color.
 */
package app.android.cloaked.features.home.recentlyusedidentities

import androidx.compose.foundation.background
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
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.analytics.events.HomeEvent
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.home.components.HomeCard
import app.android.cloaked.features.home.components.HomeIconBox
import app.android.cloaked.features.home.components.SectionHeader
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight

/**
 * Lays out one card row: the thumbnail in an icon box, a weighted column with the title and
 * subtitle, and a trailing arrow. HomeCard handles the click for the whole card.
 */
@Composable
internal fun HomeIdentityListItem(
    title: String,
    subtitle: String,
    thumbnail: IdentityThumbnailUiModel,
    onClick: () -> Unit
) = HomeCard(onClick = onClick) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        HomeIconBox { IdentityThumbnail(thumbnail = thumbnail, modifier = Modifier.size(24.dp)) }
        Spacer(modifier = Modifier.width(16.dp))
        // Weight 1f gives the text column all the width left after the box, the two 16dp spacers
        // and the 28dp arrow, so the arrow stays at the right edge.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = title, color = Colors.Primary.primary(), style = TextStyles.body2Bold)
            Text(text = subtitle, color = Colors.Primary.primaryDisabled, style = TextStyles.footnote)
        }
        Spacer(modifier = Modifier.width(16.dp))
        // The arrow is decorative, so its contentDescription is null.
        Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, modifier = Modifier.size(28.dp), tint = Colors.Primary.primarySoft)
    }
}

@Composable
internal fun RecentlyUsedIdentitySection(title: String) {
    val viewModel = hiltViewModel<RecentlyUsedIdentityViewModel>()
    // The list and the visibility flag are two separate flows, so visibility follows hasIdentities
    // and not whether this list is empty.
    val identityListUi by viewModel.identities.collectStateDestinationStarted()
    val shouldShow by viewModel.hasIdentities.collectStateDestinationStarted()

    // When shouldShow is false, nothing is emitted, not even the top spacer.
    if (shouldShow) {
        Spacer(modifier = Modifier.height(24.dp))
        SectionHeader(title)
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            identityListUi.forEachIndexed { index, item ->
                HomeIdentityListItem(title = item.title, subtitle = item.subtitle, thumbnail = item.thumbnail) {
                    // The event is tracked before navigating. Each card's lambda captures its own
                    // item.identityId, so each card opens its own identity.
                    viewModel.analyticsManager.track(HomeEvent.RecentlyUsedIdentityClickEvent)
                    viewModel.navigator.navigate(IdentityDestination.Detail(identityId = item.identityId))
                }
                // Spacers go only between cards. With 3 items, indices 0 and 1 get an 8dp spacer
                // and index 2 gets none.
                if (index < identityListUi.size - 1) Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

@Preview
@Composable
private fun HomeIdentityListItemPreview() {
    Box(Modifier.background(Colors.Surface.surface(), RectangleShape).padding(16.dp), contentAlignment = Alignment.TopStart) {
        HomeIdentityListItem(title = "Identity", subtitle = "Updated 2 days ago", thumbnail = IdentityThumbnailUiModel.placeholder) {}
    }
}
