/*
 * Handles back: navigateUp inside bottom navigation, otherwise pops the back stack.
 */
package app.android.cloaked.features.callslog

internal fun onBackPress(viewModel: CallsLogViewModel) {
    when (viewModel.inBottomNavigation) {
        true -> viewModel.navigator.navigateUp(null)
        false -> viewModel.navigator.popBackStack(null)
    }
}
