/*
 * Builds a bottom sheet that offers three actions for one contact: view its details, view
 * everything from its identity, and remove it. The sheet reads the contact from
 * SingleContactActionsViewModel and takes messages and the unblock action from
 * ActivityActionViewModel. State is collected while the destination is started, and event messages
 * are collected while it is resumed. Each event message is shown as a snackbar layered over the
 * content. SingleContactActionsContent is stateless and only reports clicks through its three
 * callbacks, so it can be shown with any state.
 */
package app.android.cloaked.features.contacts.actions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.activity.common.ActivityActionViewModel
import app.android.cloaked.features.contacts.details.ContactDetailsHeader
import app.android.cloaked.features.contacts.details.ContactDetailsUiState
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.FullWidthButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun SingleContactActionsSheetUi() {
    val viewModel = hiltViewModel<SingleContactActionsViewModel>()
    val activityActionViewModel: ActivityActionViewModel = hiltViewModel()
    // remember keeps one SnackbarHostState across recompositions, so snackbars that are already
    // queued or showing are not lost when the sheet recomposes.
    val snackbarHostState = remember { SnackbarHostState() }

    val uiEvents = activityActionViewModel.uiEvents
    // uiState is nullable, and the let below draws nothing while it is null.
    val uiState by viewModel.contactDetailsState.collectStateDestinationStarted()

    // Every UI event message is shown as a snackbar
    uiEvents.collectDestinationResumed { message ->
        snackbarHostState.showSnackbar(message)
    }

    // If the state is null the sheet is empty, so no buttons can fire before a contact exists.
    uiState?.let { state ->
        Box {
            SingleContactActionsContent(
                state = state,
                onViewDetails = { viewModel.onViewDetailsClicked() },
                onDismiss = { activityActionViewModel.unblockContacts(listOf(state.contact.contactId)) },
                onViewIdentity = { viewModel.onViewIdentityClicked() },
            )
            StandardSnackbarHost(snackbarHostState)
        }
    }
}

@Composable
fun SingleContactActionsContent(
    state: ContactDetailsUiState,
    onViewDetails: () -> Unit,
    onDismiss: () -> Unit,
    onViewIdentity: () -> Unit,
) {
    // Only the top corners are rounded, which suits a sheet whose bottom edge sits on the screen
    // edge.
    Surface(shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)) {
        Column(modifier = Modifier.fillMaxWidth()) {
            BottomSheetDragHandle()

            Spacer(modifier = Modifier.height(16.dp))

            ContactDetailsHeader(
                contact = state.contact,
                identityThumbnail = state.identityThumbnail,
            )

            Spacer(modifier = Modifier.height(24.dp))
            HorizontalDivider()

            // All three buttons share this padding: 16dp on the left and right, and 12dp on the
            // top and bottom.
            val ph = 16.dp
            val pv = 12.dp
            val padding = PaddingValues(start = ph, top = pv, end = ph, bottom = pv)

            FullWidthButton(
                text = stringResource(R.string.contacts_bottom_sheet_single_contact_view_contact_details),
                icon = Icons.Outlined.Person,
                padding = padding,
                onClick = onViewDetails,
            )

            // When identityName is null, the text falls back to the generic contacts_this_identity
            // string.
            FullWidthButton(
                text =
                    stringResource(
                        R.string.contacts_bottom_sheet_single_contact_view_all_from_identity,
                        state.identityName ?: stringResource(R.string.contacts_this_identity),
                    ),
                icon = Icons.Outlined.People,
                padding = padding,
                onClick = onViewIdentity,
            )

            // The alert colour marks this as the destructive action, and the contact's display
            // name is put into the label.
            FullWidthButton(
                text =
                    stringResource(
                        R.string.contacts_bottom_sheet_single_contact_remove_contact,
                        state.contact.displayName,
                    ),
                icon = Icons.Outlined.Delete,
                textColor = Colors.Alert.alert,
                padding = padding,
                onClick = onDismiss,
            )
        }
    }
}
