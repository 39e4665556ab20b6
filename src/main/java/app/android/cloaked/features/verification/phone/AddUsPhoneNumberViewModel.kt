/*
 * ViewModel for a screen where the user enters a US phone number and saves it for recovery. Each
 * edit arrives through onPhoneNumberChanged, which stores the number, clears any error and
 * republishes validity. onSaveClicked then submits that stored number through the use case while
 * isLoading is true. On success it emits a bottom sheet event that starts OTP verification; on
 * failure it either shows an inline message or emits a request error event. After verification,
 * onPhoneNumberVerified moves to the success destination, so saving does nothing until at least
 * one edit has arrived.
 */
package app.android.cloaked.features.verification.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.analytics.events.RecoveryInfoEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.NumberValidity
import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.PhoneNumberNotAvailableError
import app.android.cloaked.datasource.network.models.PhoneNumberNotValidUsNumberError
import app.android.cloaked.features.verification.AddPhoneRecoveryVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AddUsPhoneNumberViewModel @Inject constructor(
  resourceProvider: DefaultResourceProvider,
  private val addPersonalPhoneNumberUseCase: AddPersonalPhoneNumberUseCase,
  private val navigator: Navigator,
  analyticsManager: AnalyticsManager,
) : ViewModel(), AddUsPhoneNumberActions {
  /**
   * Null until the first onPhoneNumberChanged call; while null, onSaveClicked returns without
   * doing anything.
   */
  private var selectedPhoneNumber: ValidatedPhoneNumber? = null
  private val resourceProvider: ResourceProvider = resourceProvider
  /**
   * An empty string means no error is shown; every edit resets it to empty.
   */
  val errorMessage = MutableStateFlow("")
  val isPhoneValid = MutableStateFlow(false)
  val sheetEvents = UiEventsFlow<VerificationFlowBottomSheet>()
  val isLoading = MutableStateFlow(false)
  val requestErrorEvents = UiEventsFlow<RequestError>()

  init {
    // Tracked once per ViewModel instance, because init runs only at construction.
    analyticsManager.track(RecoveryInfoEvent.AddUSPhoneNumberScreen)
  }

  override fun onPhoneNumberChanged(validatedPhoneNumber: ValidatedPhoneNumber) {
    this.selectedPhoneNumber = validatedPhoneNumber
    errorMessage.value = ""
    // Only NumberValidity.Valid gives true; any other validity gives false.
    isPhoneValid.value = validatedPhoneNumber.validity == NumberValidity.Valid
  }

  override fun onSaveClicked() {
    // Captured into a local so the coroutine submits this number even if later edits replace the
    // field.
    val phoneNumber = this.selectedPhoneNumber
      ?: return
    if (phoneNumber.validity != NumberValidity.Valid) {
      errorMessage.value = resourceProvider.getFormattedString(R.string.phone_number_not_correct)
      return
    }
    viewModelScope.launch {
      isLoading.value = true
      // The success value is the saved phone entity, which is passed into the OTP verification
      // data.
      addPersonalPhoneNumberUseCase.add(phoneNumber)
        .onSuccess {
          val verificationFlowBottomSheet = VerificationFlowBottomSheet(
            data = AddPhoneRecoveryVerificationFlowData(
              flow = VerificationProcessFlowType.OTP,
              phoneEntity = it
            )
          )
          sheetEvents.emit(verificationFlowBottomSheet)
        }.onFailure {
          // The two known phone errors become inline messages; any other failure is converted and
          // emitted as a RequestError event instead.
          when (it) {
            is PhoneNumberNotAvailableError -> {
              errorMessage.value = resourceProvider.getFormattedString(R.string.phone_number_not_available_for_use)
            }

            is PhoneNumberNotValidUsNumberError -> {
              errorMessage.value = resourceProvider.getFormattedString(R.string.phone_number_invalid_format)
            }

            else -> {
              requestErrorEvents.emit(RequestError.toRequestError(it))
            }
          }
        }
      // Runs after whichever branch ran, so the loading flag clears on both success and handled
      // failure.
      isLoading.value = false
    }
  }

  /**
   * The number is verified: the success screen takes this screen's place, so going back from it
   * returns to the screen that opened this one.
   */
  fun onPhoneNumberVerified(flowData: VerificationFlowData) {
    navigator.navigateFromMain(Destination.AddPhoneNumberSuccess)
  }

  override fun onBackClicked() {
    // The null argument is passed through unchanged to the navigator.
    navigator.navigateBack(null)
  }
}
