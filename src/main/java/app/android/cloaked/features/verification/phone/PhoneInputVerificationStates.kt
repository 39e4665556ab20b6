package app.android.cloaked.features.verification.phone

import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.features.common.RequestErrorEmitter
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Observable state for the phone input step, plus request error events.
 */
interface PhoneInputVerificationStates : RequestErrorEmitter {
  val isLoading: Flow<Boolean>
  /**
   * Mutable so the view can write the entry. ValidatedPhoneNumber.EMPTY means nothing has been
   * entered yet.
   */
  val phoneNumber: MutableStateFlow<ValidatedPhoneNumber>
  val isPhoneValid: StateFlow<Boolean>
  /**
   * Also mutable from outside, so callers can set or clear the message directly.
   */
  val errorMessage: MutableStateFlow<String>
  val verificationResults: UiEventsFlow<Boolean>
  val resendEvents: UiEventsFlow<Unit>
}
