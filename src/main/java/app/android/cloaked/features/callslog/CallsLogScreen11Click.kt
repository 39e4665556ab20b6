/*
 * Opens the calls log view bottom sheet with the view the view model currently holds.
 */
package app.android.cloaked.features.callslog

internal fun onCallsLogViewClicked(viewModel: CallsLogViewModel) {
    val currentView = viewModel.callsLogView.value
    viewModel.bottomSheetEvents.post(
        data = CallsLogViewBottomSheet(
            callsLogView = currentView
        )
    )
}
