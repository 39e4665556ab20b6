/*
 * Declares a Flow of exit-confirmation sheets with confirm and cancel actions.
 */
package app.android.cloaked.features.design.components

import kotlinx.coroutines.flow.Flow

public interface ExitConfirmationDelegate {
  public fun getBottomSheet(): Flow<ExitConfirmationBottomSheet>

  public fun confirmExit()

  public fun cancelExit()
}
