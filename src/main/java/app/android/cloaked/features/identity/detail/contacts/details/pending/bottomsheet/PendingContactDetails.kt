/*
 * Shows one pending contact in a bottom sheet and lets the user decide on it. The parameterless
 * overload gets the view model, waits for its nullable state, then calls the stateful overload,
 * passing the view model as both action interfaces. The content reads the contact and its single
 * activity from the state. It shows the review and identity rows only when their flags allow, and
 * sends approve and block with the contact's id.
 */
package app.android.cloaked.features.identity.detail.contacts.details.pending.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * The pending-contact sheet MainNavigation registers; nothing is drawn until the contact, its
 * activity and the identity have loaded.
 */
@Composable
fun PendingContactDetails() {
    val viewModel = hiltViewModel<PendingContactDetailsBottomSheetViewModel>()
    val state by viewModel.contactWithSingleActivityUiState.collectStateDestinationStarted()

    state?.let {
        // The same view model serves as both action and bottomSheetActions, so it must implement
        // both interfaces.
        PendingContactDetails(
            state = it,
            action = viewModel,
            bottomSheetActions = viewModel,
        )
    }
}

/**
 * A pending contact with the activity it sent: approve or block it, open the activity, or open the
 * identity it reached when the sheet offers that.
 */
@Composable
fun PendingContactDetails(
    state: PendingContactDetailsBottomSheetState,
    action: PendingContactDetailsAction,
    bottomSheetActions: PendingContactDetailBottomSheetActions,
) {
    // describeActivity needs a Context to build its text, so the context is read here during
    // composition.
    val context = LocalContext.current
    val data = state.contactWithSingleActivity
    val contact = data.contactUiState

    // The content is top-aligned, padded clear of the navigation bar and only as tall as its
    // children.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Long names are cut to one line with an ellipsis; the activity summary below gets two
        // lines.
        Text(
            text = contact.displayName,
            color = Colors.Primary.getPrimary(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = TextStyles.subtitle1
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = data.describeActivity(context),
            color = Colors.Primary.primaryDisabled,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = TextStyles.footnote
        )
        // The activity can be opened only when the contact has one.
        if (data.showReviewButton) {
            SecondaryStackedButton(
                text = stringResource(R.string.review_request),
                onClick = bottomSheetActions::onViewActivityDetail
            )
        }
        // The whole identity row is tappable and opens the identity through bottomSheetActions.
        if (state.showViewIdentityButton) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = bottomSheetActions::onViewIdentity)
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Without a thumbnail the spacer is skipped as well, so the name starts at the
                // row's edge.
                state.identityThumbnail?.let {
                    IdentityThumbnail(it, modifier = Modifier.size(32.dp))
                    Spacer(modifier = Modifier.width(12.dp))
                }
                // A null identity name shows as empty text while the row stays tappable.
                Text(
                    text = state.identityName.orEmpty(),
                    color = Colors.Primary.getPrimary(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyles.body1
                )
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        // Approve is always offered; both buttons pass the contact's id rather than the whole
        // state.
        PrimaryStyleButton(
            text = stringResource(R.string.approve),
            onClick = { action.onApprove(contact.contactId) },
            modifier = Modifier.fillMaxWidth()
        )
        // Support identities do not allow blocking.
        if (contact.allowBlock) {
            SecondaryStackedButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.block),
                onClick = { action.onBlock(contact.contactId) }
            )
        }
    }
}
