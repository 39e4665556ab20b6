/*
 * Turns a list index into the key that keySelector picks for the item there.
 */
package app.android.cloaked.features.requests

class PendingRequestListKeyedItem(
    private val keySelector: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = keySelector(items[index])
}
