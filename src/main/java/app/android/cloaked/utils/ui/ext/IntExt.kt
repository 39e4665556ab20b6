/*
 * Small Int helpers, including capping a displayed count at 99+.
 */
package app.android.cloaked.utils.ui.ext

fun hasFlags(value: Int, flags: Int): Boolean{
  return value and flags == flags
}

fun Int.formatCount(): String {
  return if(this > 99) "99+" else this.toString()
}
