/*
 * Returns mapper's result for the item at the given index.
 */
package app.debugger.ui

class IndexedItemMapper2(
  val mapper: (Any?) -> Any?,
  val items: List<Any?>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? =
    mapper(items[index])
}
