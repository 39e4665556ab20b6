/*
 * Drives the three-page KYC sign-up flow. The current page lives in SavedStateHandle under
 * currentPageKey, and uiState combines it with the continue-enabled flag and the submission state.
 * onBack and onContinue change pages through previous() and next(). On Agreements, onContinue
 * instead submits the collected inputs, reports progress, error or success, and then navigates to
 * adding a first funding source.
 */
package app.android.cloaked.features.wallet.kyc.signup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.kyc.signup.basicinfo.BasicInfoFormInputs
import app.android.cloaked.features.wallet.kyc.signup.submit.KYCSignUpSubmitState
import app.android.cloaked.features.wallet.kyc.signup.submit.SubmitKYCDataUseCase
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.ScreenTransitionAnimation
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@Suppress("UnusedPrivateMember")
@HiltViewModel
class KYCSignUpViewModel @Inject constructor(
  val savedStateHandle: SavedStateHandle,
  val navigator: Navigator,
  val submitKYCDataUseCase: SubmitKYCDataUseCase,
) : ViewModel(), KYCSignUpActions {

  /**
   * This is backed by saved state, so the page survives process recreation; pages change only by
   * writing currentPageKey.
   */
  val currentPage = savedStateHandle.getStateFlow(currentPageKey, KYCSignUpPage.BasicInfo)

  var address = Address.EMPTY

  var basicInfoInputs = BasicInfoFormInputs.EMPTY

  /**
   * This flag gates onContinue, which returns without effect on any page while it is false.
   */
  val canSubmit = MutableStateFlow(false)

  /**
   * It is null until a submission starts, and any non-null value makes onBack leave the screen.
   */
  val submitState = MutableStateFlow<KYCSignUpSubmitState?>(null)

  /**
   * Eager sharing keeps a value ready before any collector arrives, and the initial value matches
   * the three sources' starting values.
   */
  val uiState: StateFlow<KYCSignUpUiState> =
    combine(
        flow = currentPage,
        flow2 = canSubmit,
        flow3 = submitState,
      ) { currentPage, canSubmit, submitState ->
        KYCSignUpUiState(
          page = currentPage,
          submitState = submitState,
          isContinueButtonEnabled = canSubmit,
        )
      }
      .stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue =
          KYCSignUpUiState(
            page = KYCSignUpPage.BasicInfo,
            submitState = null,
            isContinueButtonEnabled = false,
          ),
      )

  override fun onContactSupport() {
    // This opens an email client addressed to support, with an empty subject and body.
    val destination =
      ExternalDestination.EmailClient(
        recipientEmail = "support@app.example",
        subject = "",
        body = "",
      )
    navigator.navigateExternal(destination)
  }

  override fun onClose() {
    navigator.navigateBack()
  }

  override fun onBack() {
    // On the first page previous() would throw, and once a submission has started paging back is
    // not offered, so both cases leave the screen.
    if (currentPage.value == KYCSignUpPage.BasicInfo || submitState.value != null) {
      navigator.navigateBack()
      return
    }
    // Go back to the previous page
    savedStateHandle[currentPageKey] = currentPage.value.previous()
  }

  override fun onContinue() {
    if (!canSubmit.value) return

    // Agreements is the last page, so Continue submits here instead of calling next(), which would
    // throw.
    if (currentPage.value == KYCSignUpPage.Agreements) {
      viewModelScope.launch {
        submitState.update { KYCSignUpSubmitState.IsInProgress }
        val result = submitKYCDataUseCase.submit(address, basicInfoInputs)
        when {
          result.isFailure -> {
            // The error state stays and nothing navigates; a later onContinue launches a fresh
            // submission.
            submitState.update { KYCSignUpSubmitState.Error }
            return@launch
          }
          else -> {
            submitState.update { KYCSignUpSubmitState.Success(shouldAnimateOut = false) }
            // Success is shown for one second before shouldAnimateOut flips to true, and
            // navigation follows immediately after.
            delay(1.seconds)
            submitState.update { KYCSignUpSubmitState.Success(shouldAnimateOut = true) }
          }
        }
        val addFundsDestination =
          WalletDestination.AddFirstFundingSource(
            animation = ScreenTransitionAnimation.FADE_OUT,
            isInOnboardingFlow = true,
          )
        // Popping up to and including the sign-up route removes it from the back stack, so backing
        // out of funding does not return here.
        navigator.navigate(
          destination = addFundsDestination,
          navOptions =
            NavOptions.Builder()
              .setPopUpTo(WalletDestination.KYCSignUp.buildRoute(), inclusive = true)
              .build(),
        )
      }
    } else {
      // Go to the next page
      savedStateHandle[currentPageKey] = currentPage.value.next()
    }
  }
}
