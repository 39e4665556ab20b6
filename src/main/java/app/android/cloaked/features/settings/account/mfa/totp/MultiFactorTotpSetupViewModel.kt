/*
 * Drives the TOTP setup screen. On creation it logs a screen event, asks the repository to create
 * a TOTP device and folds the result into uiState. A second collector turns each uiState's Base64
 * image into bitmapState, so the bitmap tracks the latest state. Handlers open the verify sheet,
 * share the issuer string or navigate back.
 */
package app.android.cloaked.features.settings.account.mfa.totp

import android.graphics.Bitmap
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.MfaEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.MfaTotp
import app.android.cloaked.domain.entities.MfaTotpContact
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class MultiFactorTotpSetupViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    private val navigator: Navigator,
    mfaDataRepository: MfaDataRepository
) : ViewModel(), MultiFactorTotpSetupStates, MultiFactorTotpSetupActions {
  override val uiState: MutableStateFlow<MfaTotpSetupUiState> =
      MutableStateFlow(MfaTotpSetupUiState.LOADING)

  public override val bitmapState: MutableStateFlow<Bitmap?> = MutableStateFlow(null)

  public val bottomSheetEvents: UiEventsFlow<DefaultBottomSheet> = UiEventsFlow()

  init {
    analyticsManager.track(MfaEvent.MFATotpSetupScreen)
    viewModelScope.launch {
      val result = mfaDataRepository.createDevice(MfaMethodType.TOTP, MfaTotpContact())
      val exception = result.exceptionOrNull()
      // On failure only the loading flag is cleared; the blob and issuer keep their previous
      // values, which are the empty LOADING ones unless the state changed meanwhile.
      if (exception != null) {
        uiState.update { prevValue ->
          MfaTotpSetupUiState(false, prevValue.imageBase64Blob, prevValue.totpIssuerString)
        }
      } else {
        // Cannot throw here, since the failure case was handled above.
        val device = result.getOrThrow()
        // A device of any other type leaves the state untouched, so isLoading stays true.
        if (device is MfaTotp) {
          uiState.update {
            // A missing issuerInfo becomes an empty string, which is then also what Share sends.
            MfaTotpSetupUiState(false, device.imageBase64Blob, device.issuerInfo ?: "")
          }
        }
      }
    }
    viewModelScope.launch {
      // Decodes the Base64 image of every new state into a bitmap
      uiState.onEach {
        // Runs for the initial LOADING state too, where the empty blob yields an empty byte array.
        val decodedString = Base64.decode(it.imageBase64Blob, Base64.NO_WRAP)
        // decodeByteArray returns null for bytes it cannot decode, which clears any previous
        // bitmap.
        bitmapState.value = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
      }.launchIn(viewModelScope)
    }
  }

  public override fun onVerifyClicked() {
    // Asks the screen to show the PIN code sheet through bottomSheetEvents; no verification
    // happens in this method.
    bottomSheetEvents.offerSucceeded(TotpVerifyPinCodeBottomSheet)
  }

  public fun onBackClicked() {
    navigator.goBack()
  }

  /**
   * A verified code completes the authenticator setup, so the flow returns to the MFA screen.
   */
  public fun onTotpVerified() {
    navigator.goBack(GoBackEvent(Destination.MultiFactorAuthentication::class.toString(), false))
  }

  public override fun onShareClicked() {
    // Shares the current issuer string, which is empty while loading or after a failed setup.
    navigator.navigateExternal(ExternalDestination.ShareText(uiState.value.totpIssuerString))
  }
}
