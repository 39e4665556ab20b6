/*
 * Implements the email input state and action interfaces with fixed values and empty actions, so
 * code written against those interfaces can run without repositories or a network. Nothing here
 * keeps state: each property builds a new flow on every read, and every action does nothing.
 */
package app.android.cloaked.features.verification.email

import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

internal class InputEmailVerificationViewModelFake : EmailInputVerificationActions, EmailInputVerificationStates {

  /**
   * A new flow is created on each access, so a value written to it is not seen on the next read.
   */
  override val navigationEvents: MutableStateFlow<String> get() = MutableStateFlow("email already taken")

  override val loading: StateFlow<Boolean> get() = MutableStateFlow(false)

  override val emailFlow: StateFlow<String> get() = MutableStateFlow("someone@mail.example")

  override val canSubmit: Flow<Boolean> get() = flowOf(true)

  /**
   * Nothing ever emits here, so collectors of verificationState never receive a value.
   */
  override val verificationState: MutableSharedFlow<Boolean> get() = MutableSharedFlow<Boolean>()

  override fun addRecoveryEmail() {}

  override fun onSubmit() {}

  override fun onContinue() {}

  override fun onEmailChanged(inputText: String) {}

  /**
   * Ignores currentFlow and always returns the same Email OTP data, with an empty contact and
   * EMPTY sheet data.
   */
  override fun withFlowData(currentFlow: VerificationFlowData): VerificationFlowData {
    return ActivityInitVerificationFlowData(
      cloakedContactData = "",
      colorPairs = ColorPairs(-1, -1),
      initActivityData = InitActivityInformationalSheetData.EMPTY,
      flow = VerificationProcessFlowType.OTP,
      type = VerificationType.Email
    )
  }
}
