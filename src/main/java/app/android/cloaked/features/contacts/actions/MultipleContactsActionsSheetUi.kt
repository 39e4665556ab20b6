/*
 * Builds a bottom sheet that lists several contacts, makes each row tappable, and offers one
 * button that unblocks them all. MultipleContactsActionsSheetUi connects two Hilt view models. The
 * contacts view model supplies the list and handles taps on rows. ActivityActionViewModel runs the
 * unblock and emits messages that appear in a snackbar. MultipleContactsActionsContent takes only
 * data and callbacks, so it can be drawn without view models, and ContactListItem draws each row.
 */
package app.android.cloaked.features.contacts.actions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Block
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.activity.common.ActivityActionViewModel
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.FullWidthButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.inbox.ActivityAvatar
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun MultipleContactsActionsSheetUi() {
    // Obtained through Hilt, so each view model is created once for the ViewModelStoreOwner in
    // scope and is kept across recompositions.
    val viewModel: MultipleContactsActionsViewModel = hiltViewModel()
    val activityActionViewModel: ActivityActionViewModel = hiltViewModel()

    // Remembered so the same host, and any snackbar it is showing, survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    val contacts by viewModel.items.collectStateDestinationStarted()

    // Each message from uiEvents becomes a snackbar. showSnackbar suspends until that snackbar is
    // dismissed.
    activityActionViewModel.uiEvents.collectDestinationResumed { message ->
        snackbarHostState.showSnackbar(message)
    }

    // The Box layers the snackbar host on top of the sheet content, so snackbars appear over the
    // list instead of pushing it.
    Box {
        // The button sends the ids of every contact in the list from the latest composition. With
        // an empty list, it sends an empty id list.
        MultipleContactsActionsContent(
            contacts = contacts,
            onItemClick = viewModel::onContactClicked,
            onButtonClick = {
                activityActionViewModel.unblockContacts(contacts.map { it.contactId })
            }
        )
        StandardSnackbarHost(snackbarHostState)
    }
}

@Composable
fun MultipleContactsActionsContent(
    contacts: List<ContactActionsListItem>,
    onItemClick: (ContactActionsListItem) -> Unit,
    onButtonClick: () -> Unit
) {
    // Width is capped at 420dp so the sheet does not stretch across wide screens. Only the top
    // corners are rounded, as for a sheet rising from the bottom edge.
    Surface(
        modifier = Modifier.widthIn(max = 420.dp),
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
    ) {
        Column(
            modifier = Modifier.navigationBarsPadding()
        ) {
            BottomSheetDragHandle()
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.multiple_contact_actions_guide),
                modifier = Modifier.padding(horizontal = 24.dp),
                style = TextStyles.labelSmall
            )
            Spacer(modifier = Modifier.height(12.dp))
            // weight(1f, false) lets the list take at most the height left over by the header and
            // footer, and no more than it needs. A short list keeps the sheet compact, while a
            // long one scrolls and the divider and button stay visible. The interop connection
            // passes scroll deltas to a View-based parent.
            Column(
                modifier = Modifier
                    .weight(1f, false)
                    .verticalScroll(rememberScrollState())
                    .nestedScroll(rememberNestedScrollInteropConnection())
            ) {
                contacts.forEach {
                    ContactListItem(it) {
                        onItemClick(it)
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
            }
            HorizontalDivider()
            Spacer(modifier = Modifier.height(8.dp))
            FullWidthButton(
                text = stringResource(R.string.unshare_all_education_button_title),
                icon = Icons.Outlined.Block,
                textColor = Colors.Alert.alert,
                onClick = onButtonClick
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Composable
fun ContactListItem(
    item: ContactActionsListItem,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the whole padded row responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ActivityAvatar(item.thumbnail)
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            Text(
                text = item.displayName,
                style = TextStyles.body1
            )
            // A contact without a cloak name shows a fallback string instead of an empty line.
            Text(
                text = item.cloakName ?: stringResource(R.string.home_tab_list_name_no_cloak),
                style = TextStyles.footnote
            )
        }
    }
}
