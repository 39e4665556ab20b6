/*
 * A () -> Unit with an empty body, so calling it does nothing.
 */
package app.android.cloaked.features.design.components

internal class RoundedBorderButtonPreviewLambda1 : () -> Unit {
  override operator fun invoke() {
  }
}
