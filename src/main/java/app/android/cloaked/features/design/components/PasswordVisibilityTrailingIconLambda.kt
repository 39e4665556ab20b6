/*
 * Captures the arguments of one PasswordVisibilityTrailingIcon call, so Compose can run that call
 * again with the same values later.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts PasswordVisibilityTrailingIcon when its recompose scope is invalidated.
internal class PasswordVisibilityTrailingIconLambda(
  val passwordVisible: Boolean,
  val onToggle: () -> Unit,
  val enabled: Boolean,
  val changedFlags: Int,
  val forceFlags: Int,
): Function2<Composer, Int, Unit> {

  /**
   * The incoming changed argument is unused. The stored changedFlags get their lowest bit set
   * before updateChangedFlags adjusts them.
   */
  override fun invoke(composer: Composer, changed: Int) {
    PasswordVisibilityTrailingIcon(
      passwordVisible,
      onToggle,
      enabled,
      composer,
      updateChangedFlags(changedFlags or 1),
      forceFlags,
    )
  }
}
