/*
 * Composable email communication-setting screen backed by a view model that Hilt provides. It
 * collects the view model's state and hands it to the shared setting UI, along with the
 * save-failure event flow and the view model as action handler. A progress dialog driven by the
 * loading flow overlays it.
 */
package app.android.cloaked.features.identity.communication.email

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.identity.communication.common.ChangeCommunicationSettingUi
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun EmailCommunicationSettingUi() {
    val viewModel = hiltViewModel<EmailCommunicationSettingViewModel>()
    val uiState by collectStateDestinationStarted(flow = viewModel.uiState)

    ChangeCommunicationSettingUi(
        uiState = uiState,
        showSaveFailedErrorFlow = viewModel.uiEvents,
        actions = viewModel,
    )

    ProgressDialogWithFlow(viewModel.isLoading)
}
