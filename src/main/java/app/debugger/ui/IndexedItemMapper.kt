/*
 * Turns a list and an element mapper into an index-to-value function.
 */
package app.debugger.ui

internal class IndexedItemMapper(val mapper: (Any?) -> Any?, val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
