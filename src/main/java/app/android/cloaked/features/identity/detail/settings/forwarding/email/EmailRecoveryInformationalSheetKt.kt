/*
 * Shows a sheet of account recovery emails with an add-new button, passing the caller's data into
 * a Hilt view model and reading display boxes back from it. The entry composable stores the data
 * in the view model, caps the sheet's height and passes the view model as both actions and states.
 * The content collects the boxes. Tapping a box resolves a selection by id. The button resolves a
 * verification flow. Because the content only takes the two interfaces, a preview can supply a
 * fake.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.email

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.detail.common.AccountRecoveryBoxData
import app.android.cloaked.features.identity.detail.common.AccountRecoveryInfoBox
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountEmailSelectionData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountEmailsRecoveryData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun AccountEmailsInformationalSheet(
    data: AccountEmailsRecoveryData,
    closeSheet: () -> Unit,
    onAddNewClicked: (VerificationFlowData) -> Unit,
    onRecoveryItemClick: (AccountEmailSelectionData) -> Unit,
) {
    // The view model is scoped to the current store owner, so it outlives recompositions. The flow
    // update below runs on every recomposition.
    val viewModel: EmailRecoveryInformationalViewModel = hiltViewModel()
    // Update the existing flow if there is one, otherwise create it with the given data
    val recoveryDataFlow = viewModel.accountRecoveryDataFlow
    if (recoveryDataFlow != null) {
        // Reusing the existing flow keeps current collectors attached. A StateFlow does not emit
        // again when the new value equals the current one.
        recoveryDataFlow.value = data
    } else {
        viewModel.accountRecoveryDataFlow = MutableStateFlow(data)
    }
    BoxWithConstraints {
        // The sheet can grow up to the available height minus 32dp. For example, an 800dp space
        // allows at most 768dp.
        Surface(Modifier.heightIn(min = 0.dp, max = maxHeight - 32.dp)) {
            // One view model is passed twice because it fills both the actions and the states
            // parameter.
            AccountEmailsInformationalSheetContent(viewModel, viewModel, closeSheet, onAddNewClicked, onRecoveryItemClick)
        }
    }
}

@Composable
fun AccountEmailsInformationalSheetContent(
    actions: EmailRecoveryInformationalActions,
    states: EmailRecoveryInformationalStates,
    closeSheet: () -> Unit,
    onAddNewClicked: (VerificationFlowData) -> Unit,
    onRecoveryItemClick: (AccountEmailSelectionData) -> Unit,
) {
    // Each new list from the flow recomposes this content.
    val displayData by states.accountRecoveryBoxes.collectAsLifecycleState()
    Column(
        Modifier.background(Colors.Surface.primary).fillMaxWidth().navigationBarsPadding().padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.account_email_recovery_info),
            modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
            color = Colors.Primary.primary,
            style = TextStyles.labelSmall,
        )
        EmailRecoveryListBox(displayData) {
            // The selection is handed out before the sheet closes. Adding a new email, by
            // contrast, leaves the sheet open.
            onRecoveryItemClick(actions.getAccountEmailSelection(it.id))
            closeSheet()
        }
        Spacer(Modifier.height(24.dp))
        PrimaryStyleButton(stringResource(R.string.account_email_recovery_add_new), onClick = {
            onAddNewClicked(actions.getVerificationFlow())
        })
        Spacer(Modifier.height(20.dp))
    }
}

@Composable
fun EmailRecoveryListBox(displayData: List<AccountRecoveryBoxData>, onClick: (AccountRecoveryBoxData) -> Unit) {
    // Draws one box per entry, in list order. An empty list draws nothing, leaving only the header
    // text and the button.
    displayData.forEach { data -> AccountRecoveryInfoBox(data, onClick = onClick) }
}
