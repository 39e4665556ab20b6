/*
 * Maps a list position to a value by fetching the item at that position and applying transform to
 * it.
 */
package app.android.cloaked.features.activity.detail.textandphone

class IndexedItemTransform(
    val transform: (Any) -> Any?,
    val items: List<Any>
) : (Any) -> Any? {
    override fun invoke(position: Any): Any? {
        // A non-Int position throws ClassCastException, and an out-of-range one throws
        // IndexOutOfBoundsException.
        val index = position as Int
        val item = items.get(index)
        return transform(item)
    }
}
