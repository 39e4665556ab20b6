/*
 * A stateless mapping that returns null for every item passed to it.
 */
package app.android.cloaked.features.activity.detail.textandphone

object NullItemKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
