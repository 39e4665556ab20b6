/*
 * Turns the pending-requests view model's error and interaction streams into snackbars on the
 * given host. Each stream is collected through collectDestinationResumed, and each event suspends
 * on showSnackbar, so the events of one stream appear one after another. Error events show a
 * single message. Interactions offer an undo action that calls back into the view model with the
 * contact id's value, and approvals add a rename action that navigates to the contact name editor.
 */
package app.android.cloaked.features.requests

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.datasource.network.toErrorTitle
import app.android.cloaked.features.design.components.TwoButtonSnackbarVisuals
import app.android.cloaked.navigation.Destination
import app.android.cloaked.utils.ui.compose.collectDestinationResumed

@Composable
internal fun HandlePendingRequestsSnackbars(
    snackbarHostState: SnackbarHostState,
    context: Context,
    pendingRequestsViewModel: PendingRequestsViewModel,
) {
    // Identity errors show the full error message, while the other three error streams put only
    // the error title into a string specific to the failed action.
    pendingRequestsViewModel.identityErrors.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }

    pendingRequestsViewModel.approveErrors.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(
            context.getString(R.string.approve_contact_failed, error.toErrorTitle(context)),
        )
    }

    pendingRequestsViewModel.blockErrors.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(
            context.getString(R.string.block_contact_failed, error.toErrorTitle(context)),
        )
    }

    pendingRequestsViewModel.undoErrors.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(
            context.getString(R.string.remove_contact_failed, error.toErrorTitle(context)),
        )
    }

    // In the two-button snackbar, each action dismisses the current snackbar itself, which ends
    // the suspended showSnackbar call so the next interaction can be shown.
    pendingRequestsViewModel.interactions.collectDestinationResumed { interaction ->
        if (interaction is PendingRequestInteraction.Approving) {
            // Approvals offer both renaming the new contact and undoing the approval
            snackbarHostState.showSnackbar(
                TwoButtonSnackbarVisuals(
                    message = interaction.message(context),
                    action1Label = context.getString(R.string.rename_contact),
                    onAction1Performed = {
                        pendingRequestsViewModel.navigator.navigate(
                            Destination.EditContactName(
                                contactId = interaction.contactId,
                                isForNewContact = true,
                            ),
                        )

                        snackbarHostState.currentSnackbarData?.dismiss()
                    },
                    action2Label = context.getString(R.string.undo),
                    onAction2Performed = {
                        val contactId = interaction.contactId

                        pendingRequestsViewModel.onUndoBlockOrApproveClicked(contactId.value)

                        snackbarHostState.currentSnackbarData?.dismiss()
                    },
                ),
            )
        } else {
            // showSnackbar suspends until the user taps Undo or the long duration runs out, and
            // its result reports which of these happened.
            val result =
                snackbarHostState.showSnackbar(
                    message = interaction.message(context),
                    actionLabel = context.getString(R.string.undo),
                    duration = SnackbarDuration.Long,
                )

            // Any other result, such as Dismissed after the timeout, leaves the block or approval
            // in place.
            if (result == SnackbarResult.ActionPerformed) {
                val contactId = interaction.contactId

                pendingRequestsViewModel.onUndoBlockOrApproveClicked(contactId.value)
            }
        }
    }
}
