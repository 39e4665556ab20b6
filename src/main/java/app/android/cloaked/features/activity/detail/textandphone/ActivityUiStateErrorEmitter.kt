/*
 * Forwards each request error to the view model's uiEvents flow so the screen can react to it.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.datasource.network.base.RequestError

internal class ActivityUiStateErrorEmitter(
    private val viewModel: ActivityTextAndCallDetailViewModel
) {
    suspend operator fun invoke(error: RequestError) {
        viewModel.uiEvents.emit(error)
    }
}
