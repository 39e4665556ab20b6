/*
 * Maps an index to the default key of the request there, so each valid index yields null.
 */
package app.android.cloaked.features.requests

class PendingRequestListItemAccessorWithKey(
    private val keySelector: PendingRequestListDefaultKey,
    private val items: List<PendingRequestUiModel>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = keySelector(items[index])
}
