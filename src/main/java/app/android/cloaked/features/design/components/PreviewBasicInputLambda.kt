/*
 * Restartable preview body that renders ComposableSingletons lambda3 through InLightAndDarkTheme.
 * It skips when allowed and registers a fresh copy of itself as the restart lambda for its scope.
 */
package app.android.cloaked.features.design.components

import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class PreviewBasicInputLambda(
  val changedBits: Int,
): Function2<Composer, Int, Unit> {

  override fun invoke(composer: Composer, changedFlags: Int) {
    val changed = updateChangedFlags(changedBits or 1)

    // This key identifies the group in the slot table and must not change between compositions.
    composer.startRestartGroup(-925453936).apply {
      // The content runs unless changed is 0 and the composer reports it may skip.
      if (!(changed == 0 && skipping)) {
        InLightAndDarkTheme(
          `ComposableSingletons$BasicInputFieldKt`.lambda3,
          this,
          6,
        )
      } else {
        // Skipping still has to move the composer past the group's stored contents, so the
        // following groups line up.
        skipToGroupEnd()
      }
    }.endRestartGroup()?.updateScope(PreviewBasicInputLambda(changed))
  }
}
