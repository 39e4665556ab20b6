/*
 * No-op Boolean callback for slots that require a (Boolean) -> Unit handler.
 */
package app.android.cloaked.features.design.components

internal object BaseInputFieldLambda2 : (Boolean) -> Unit {
  override fun invoke(it: Boolean) {
  }
}
