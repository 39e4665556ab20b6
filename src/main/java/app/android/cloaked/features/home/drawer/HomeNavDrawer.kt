package app.android.cloaked.features.home.drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.automirrored.rounded.Backspace
import androidx.compose.material.icons.outlined.CardGiftcard
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.PlayCircleOutline
import androidx.compose.material.icons.outlined.PowerSettingsNew
import androidx.compose.material.icons.outlined.QuestionAnswer
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.WorkspacePremium
import androidx.compose.material3.DrawerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.analytics.events.HomeEvent
import app.android.cloaked.features.contacts.details.ContactAvatar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.zendesk.ZendeskChatViewModel
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import kotlinx.coroutines.launch

/**
 * Builds the home drawer from two Hilt view models and the collected UI state, where every item
 * except log out closes the drawer in a coroutine before acting. The profile header always appears
 * first. Premium, referral, FAQ, support, settings and log out are always shown. The data deletion
 * and checklist entries appear only when their flags in uiState are true.
 */
@Composable
fun HomeNavDrawer(
    drawerState: DrawerState,
    onLoggingOutChange: (Boolean) -> Unit = { _ -> },
) {
    // hiltViewModel resolves instances from the current ViewModelStoreOwner, so both view models
    // outlive recompositions of this drawer.
    val viewModel: HomeNavDrawerViewModel = hiltViewModel()
    val zendeskChatViewModel: ZendeskChatViewModel = hiltViewModel()

    // uiState is read through a delegate, so every new state recomposes the drawer and can add or
    // remove the conditional items.
    val uiState by viewModel.uiState.collectStateDestinationStarted()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Keyed on isOpen, so the effect restarts each time the drawer opens or closes. The if
    // statement limits tracking to the open case: closed to open tracks once, and open to closed
    // restarts the effect but tracks nothing.
    LaunchedEffect(key1 = drawerState.isOpen) {
        if (drawerState.isOpen) {
            viewModel.analyticsManager.track(HomeEvent.ProfileMenuScreen)
        }
    }
    // Each value emitted by isLoggingOut goes to the caller's callback. The default callback
    // ignores it.
    viewModel.isLoggingOut.collectDestinationResumed {
        onLoggingOutChange(it)
    }

    // Both the background shape and drawerShape are RectangleShape, so the 300dp sheet has square
    // corners. Changing only one of them would let the two shapes differ at the corners.
    ModalDrawerSheet(
        modifier = Modifier
            .width(300.dp)
            .fillMaxHeight()
            .background(
                Colors.Surface.surface,
                RectangleShape,
            ),
        drawerShape = RectangleShape,
    ) {
        HomeNavDrawerProfileItem(
            username = uiState.username,
        ) {
            // close() suspends until the drawer finishes closing, so navigation starts only after
            // the animation ends. If the scope is cancelled first, the navigation call never runs.
            coroutineScope.launch {
                drawerState.apply { close() }
                viewModel.navigateToEditProfile()
            }
        }
        HomeNavDrawerItem(
            title = stringResource(id = R.string.drawer_premium),
            subtitle = null,
            icon = Icons.Outlined.WorkspacePremium,
        ) {
            coroutineScope.launch {
                drawerState.apply { close() }
                viewModel.navigateToCloakedPlusPlans()
            }
        }

        // Shown only while hasDataDeletionRequests is true; otherwise the referral item follows
        // the premium item directly.
        if (uiState.hasDataDeletionRequests) {
            HomeNavDrawerItem(
                title = stringResource(id = R.string.clear_data_requests_title),
                subtitle = null,
                icon = Icons.AutoMirrored.Rounded.Backspace,
            ) {
                coroutineScope.launch {
                    drawerState.apply { close() }
                    viewModel.navigateToDataDeletionRequests()
                }
            }
        }

        // checklistProgress is passed as the format argument of checklist_page_number, so the
        // subtitle shows the current progress.
        if (uiState.shouldShowChecklist) {
            HomeNavDrawerItem(
                title = stringResource(id = R.string.checklist_title),
                subtitle = stringResource(
                    id = R.string.checklist_page_number,
                    uiState.checklistProgress,
                ),
                icon = Icons.Outlined.PlayCircleOutline,
            ) {
                coroutineScope.launch {
                    drawerState.apply { close() }
                    viewModel.navigateToChecklist()
                }
            }
        }

        HomeNavDrawerItem(
            title = stringResource(id = R.string.drawer_referral_title),
            subtitle = null,
            icon = Icons.Outlined.CardGiftcard,
        ) {
            coroutineScope.launch {
                drawerState.apply { close() }
                viewModel.navigateToReferralDrawer()
            }
        }
        HomeNavDrawerItem(
            title = stringResource(id = R.string.drawer_faqs),
            subtitle = null,
            icon = Icons.AutoMirrored.Outlined.HelpOutline,
        ) {
            coroutineScope.launch {
                drawerState.apply { close() }
                // The FAQ tap is tracked after the drawer has closed and before navigation starts.
                viewModel.analyticsManager.track(HomeEvent.FAQMenuTapped())
                viewModel.navigateToFAQ()
            }
        }
        HomeNavDrawerItem(
            title = stringResource(id = R.string.drawer_contact_support),
            subtitle = null,
            icon = Icons.Outlined.QuestionAnswer,
        ) {
            coroutineScope.launch {
                drawerState.apply { close() }
                // The composition's Context is passed on, as captured by LocalContext when this
                // composable last ran.
                zendeskChatViewModel.openSupportChat(context)
            }
        }
        // subtitle stays at its null default and badgeIcon at the chevron default. The click
        // handler comes from SettingsClickAction, built from the same scope, drawer state and view
        // model the other items use.
        HomeNavDrawerItem(
            title = stringResource(id = R.string.settings),
            icon = Icons.Outlined.Settings,
            onClick = SettingsClickAction(coroutineScope, drawerState, viewModel),
        )
        // badgeIcon is null, so this row has no trailing chevron. Unlike the other items, logout
        // is called directly with no coroutine and no close(); the caller learns of the logout
        // through isLoggingOut.
        HomeNavDrawerItem(
            title = stringResource(id = R.string.drawer_log_out),
            subtitle = null,
            icon = Icons.Outlined.PowerSettingsNew,
            badgeIcon = null,
        ) {
            viewModel.logout()
        }
    }
}

/**
 * Draws one drawer row: a tinted leading icon, a title with an optional subtitle, an optional
 * trailing badge, then a divider. The whole column is clickable, divider included, and every tap
 * calls onClick.
 */
@Composable
fun HomeNavDrawerItem(
    title: String,
    subtitle: String? = null,
    icon: ImageVector,
    badgeIcon: ImageVector? = Icons.Outlined.ChevronRight,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .clickable {
                onClick()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The vector's own name serves as the accessibility label, so the label text depends
            // on how each icon was named.
            Icon(
                imageVector = icon,
                contentDescription = icon.name,
                modifier = Modifier.size(28.dp),
                tint = Colors.Primary.primaryDisabled,
            )
            Spacer(modifier = Modifier.width(20.dp))
            // weight(1F) gives the text column all width left after the icon, spacers and badge,
            // which pushes the badge to the end of the row.
            Column(
                modifier = Modifier.weight(1F),
            ) {
                Text(
                    text = title,
                    color = Colors.Primary.primary,
                    style = TextStyles.captionLarge,
                )
                // The subtitle line is composed only when subtitle is non-null, so items without
                // one are shorter.
                subtitle?.let {
                    Text(
                        text = subtitle,
                        color = Colors.Primary.primaryDisabled,
                        style = TextStyles.footnote,
                    )
                }
            }
            // This spacer is added even when badgeIcon is null, so a row without a badge still
            // keeps a 20dp gap at the end.
            Spacer(modifier = Modifier.width(20.dp))
            // The badge has no contentDescription and no tint, so it uses the ambient content
            // color.
            badgeIcon?.let {
                Icon(
                    imageVector = it,
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp),
                )
            }
        }
        // A 1dp divider closes every item, so consecutive items are separated by exactly one line.
        HorizontalDivider(
            modifier = Modifier.height(1.dp),
            color = Colors.Primary.primaryStrong,
        )
    }
}

/**
 * Draws the drawer's header row: top spacing, an avatar, the username above a fixed edit-profile
 * label, and a chevron. The whole block, spacer included, forwards taps to onClick.
 */
@Composable
fun HomeNavDrawerProfileItem(
    username: String,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .clickable {
                onClick()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 60dp gap sits inside the clickable column, so taps in the empty space above the row
        // also trigger onClick.
        Spacer(
            modifier = Modifier.height(60.dp),
        )
        Row(
            modifier = Modifier.padding(24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The avatar is 32dp, matching the trailing chevron, and is drawn in the brand navy
            // color.
            ContactAvatar(
                modifier = Modifier.size(32.dp),
                initials = "",
                enabled = false,
                color = Colors.Brand.brandNavy,
            )
            Spacer(modifier = Modifier.width(20.dp))
            Column(
                modifier = Modifier.weight(1F),
            ) {
                Text(
                    text = username,
                    color = Colors.Primary.primary,
                    style = TextStyles.captionLarge,
                )
                Text(
                    text = stringResource(id = R.string.edit_profile),
                    color = Colors.Primary.primaryDisabled,
                    style = TextStyles.footnoteBold,
                )
            }
            Spacer(modifier = Modifier.width(20.dp))
            // Unlike HomeNavDrawerItem, the chevron here is fixed and cannot be turned off.
            Icon(
                imageVector = Icons.Outlined.ChevronRight,
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp),
            )
        }
        HorizontalDivider(
            modifier = Modifier.height(1.dp),
            color = Colors.Primary.primaryStrong,
        )
    }
}
