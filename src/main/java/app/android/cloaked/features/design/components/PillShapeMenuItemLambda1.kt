/*
 * A () -> Unit whose empty body makes invoking it have no effect.
 */
package app.android.cloaked.features.design.components

internal class PillShapeMenuItemLambda1 : () -> Unit {
  override operator fun invoke() {
  }
}
