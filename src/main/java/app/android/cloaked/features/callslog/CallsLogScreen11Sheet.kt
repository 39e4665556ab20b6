/*
 * Renders the calls log view picker inside a bottom sheet and applies the chosen view to the view
 * model.
 */
package app.android.cloaked.features.callslog

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import app.android.cloaked.features.design.components.SheetContentParams
import kotlinx.coroutines.flow.update

@Composable
internal operator fun SheetContentParams.invoke(viewModel: CallsLogViewModel) {
    val bottomSheet = this.bottomSheet
    // Any other sheet type renders nothing here.
    if (bottomSheet is CallsLogViewBottomSheet) {
        // On a pick, the view is stored first, then a new page loader is built from the stored
        // value, then the Approved tab is posted; built earlier, the loader would use the old
        // view.
        CallsLogViewBottomSheetContent(
            callsLogView = bottomSheet.callsLogView,
            onCancelClick = this.closeBottomSheet,
            callsLogViewClicked = {
                viewModel.callsLogView.update { _ -> it }

                viewModel.pageLoaderState.value = viewModel.activityRepository.callsLogPageLoader(
                    identityId = viewModel.identityId,
                    callsLogView = viewModel.callsLogView.value,
                    coroutineScope = viewModel.viewModelScope
                )

                viewModel.tabChangeEvents.post(CallsLogScreenTab.Approved)
            }
        )
    }
}
