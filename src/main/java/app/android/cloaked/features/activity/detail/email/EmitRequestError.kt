/*
 * Forwards a request error into the view model's loadErrors, suspending for as long as that emit
 * does.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.datasource.network.base.RequestError

internal suspend fun ActivityEmailDetailViewModel.emitRequestError(throwable: RequestError) {
    loadErrors.emit(throwable)
}
