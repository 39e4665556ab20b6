/*
 * Mapper that ignores its argument and always returns null.
 */
package app.debugger.ui

object NullMapper : Function1<Any?, Any?> {
  override fun invoke(it: Any?): Any? = null
}
