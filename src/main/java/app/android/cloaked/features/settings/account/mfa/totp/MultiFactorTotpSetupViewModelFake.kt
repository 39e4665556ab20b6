/*
 * Implements the screen's states and actions without a repository or navigator. It starts in the
 * LOADED state, its actions do nothing and it emits no bottom sheet events.
 */
package app.android.cloaked.features.settings.account.mfa.totp

import android.graphics.Bitmap
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal class MultiFactorTotpSetupViewModelFake : MultiFactorTotpSetupStates,
    MultiFactorTotpSetupActions {
  public override val uiState: MutableStateFlow<MfaTotpSetupUiState> =
      MutableStateFlow(MfaTotpSetupUiState.LOADED)

  /**
   * Nothing decodes the blob here, so the bitmap stays null.
   */
  public override val bitmapState: MutableStateFlow<Bitmap?> = MutableStateFlow(null)

  public val bottomSheetEvents: UiEventsFlow<DefaultBottomSheet> = UiEventsFlow()

  public override fun onVerifyClicked() {
  }

  public override fun onShareClicked() {
  }
}
