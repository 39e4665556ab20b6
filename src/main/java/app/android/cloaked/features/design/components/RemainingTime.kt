/*
 * Holds a span of days, hours and minutes, each defaulting to zero.
 */
package app.android.cloaked.features.design.components

data class RemainingTime(
  val days: Int = 0,
  val hours: Int = 0,
  val minutes: Int = 0,
) {
  companion object
}
