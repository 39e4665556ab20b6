/*
 * Shows the phone communication setting screen. It passes the view model's UI state, its error
 * events and the view model itself into the shared ChangeCommunicationSettingUi. A progress dialog
 * is layered on top, driven by the isLoading flow.
 */
package app.android.cloaked.features.identity.communication.phone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.identity.communication.common.ChangeCommunicationSettingUi
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun PhoneCommunicationSettingUi() {
    val model = hiltViewModel<PhoneCommunicationSettingViewModel>()
    // The state is collected only while the destination is started.
    val state by model.uiState.collectStateDestinationStarted()
    ChangeCommunicationSettingUi(state, model.errorEvents, model)
    ProgressDialogWithFlow(flow = model.isLoading)
}
