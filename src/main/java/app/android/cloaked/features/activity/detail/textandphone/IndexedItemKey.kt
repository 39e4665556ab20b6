/*
 * Maps a list position to a key by looking up the item and applying transform. Since transform is
 * NullItemKey, the result is null for every position.
 */
package app.android.cloaked.features.activity.detail.textandphone

class IndexedItemKey(
    transform: NullItemKey,
    val items: List<Any>
) : (Any) -> Any? {
    val transform: (Any) -> Any? = transform

    override fun invoke(position: Any): Any? {
        // A non-Int position fails the cast.
        val index = position as Int
        val item = items.get(index)
        return transform(item)
    }
}
