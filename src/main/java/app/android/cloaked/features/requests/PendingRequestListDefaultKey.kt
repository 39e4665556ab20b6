/*
 * Key selector that yields null for every request, whatever it holds.
 */
package app.android.cloaked.features.requests

object PendingRequestListDefaultKey : Function1<PendingRequestUiModel, Long?> {
    override fun invoke(request: PendingRequestUiModel): Long? = null
}
