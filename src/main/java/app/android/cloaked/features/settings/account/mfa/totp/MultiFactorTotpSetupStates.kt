/*
 * Exposes the screen's observable state as writable flows: the UI state and its decoded image
 * bitmap.
 */
package app.android.cloaked.features.settings.account.mfa.totp

import android.graphics.Bitmap
import kotlinx.coroutines.flow.MutableStateFlow

internal interface MultiFactorTotpSetupStates {
  public val uiState: MutableStateFlow<MfaTotpSetupUiState>

  public val bitmapState: MutableStateFlow<Bitmap?>
}
