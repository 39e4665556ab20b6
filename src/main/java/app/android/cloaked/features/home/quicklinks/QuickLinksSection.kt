/*
 * Renders the home screen's quick links section: a header and then one card per link, each with a
 * title and a chevron. The links are a fixed list of an analytics name, a title resource and a
 * destination. A tap records the analytics event through the view model's analytics manager and
 * then navigates through its navigator, so the event is tracked before the screen changes.
 */
package app.android.cloaked.features.home.quicklinks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.analytics.events.HomeEvent
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.home.components.ClickableCard
import app.android.cloaked.features.home.components.SectionHeader
import app.android.cloaked.navigation.Destination

/**
 * The home screen's quick links: each row tracks its link name, then opens its screen through the
 * view model's navigator.
 */
@Composable
fun QuickLinksSection() {
    // hiltViewModel returns the view model scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same instance.
    val viewModel: QuickLinksViewModel = hiltViewModel()
    // Each Triple holds the name sent to analytics, the title's string resource and the target
    // destination. The analytics name is never shown on screen. Adding a link means adding one
    // Triple here.
    val links = listOf(
        Triple("cloaked_daily", R.string.settings_label_cloak_daily, Destination.CloakedDaily),
        Triple("id_theft_protection", R.string.settings_label_id_theft, Destination.IdTheftProtection),
        Triple("invite_friends", R.string.invite_friends, Destination.InviteFriends),
    )
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(24.dp))
        SectionHeader(text = stringResource(R.string.home_quick_links_title))
        Spacer(modifier = Modifier.height(8.dp))
        // spacedBy puts 8 dp between cards but none before the first or after the last.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The Triple is destructured, and linkName, not the displayed title, is what
            // QuickLinksClickEvent carries.
            links.forEach { (linkName, title, destination) ->
                ClickableCard(
                    modifier = Modifier.fillMaxWidth(),
                    externalPadding = PaddingValues(horizontal = 20.dp),
                    onClick = {
                        viewModel.analyticsManager.track(HomeEvent.QuickLinksClickEvent(linkName))
                        viewModel.navigator.navigate(destination)
                    },
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) lets the title take the free width and keeps the chevron at
                        // the end of the row, with 8 dp between them.
                        Text(
                            text = stringResource(title),
                            modifier = Modifier.weight(1f).padding(end = 8.dp),
                            color = Colors.Primary.primary,
                            style = TextStyles.subtitle1,
                        )
                        Icon(
                            imageVector = Icons.Filled.ChevronRight,
                            contentDescription = null,
                            tint = Colors.Primary.primary,
                        )
                    }
                }
            }
        }
    }
}
