/*
 * Declares the verify screen's observable state: the entered code, busy flags for sending,
 * submitting and verifying, whether resend is allowed, and one-off error and success events.
 */
package app.android.cloaked.features.verification.verify

import kotlinx.coroutines.flow.MutableStateFlow
import app.android.cloaked.utils.coroutines.UiEventsFlow

interface VerificationStates {
    val verificationCode: MutableStateFlow<String>
    val isSubmitting: MutableStateFlow<Boolean>
    val resendEnabled: MutableStateFlow<Boolean>
    val errorEvents: UiEventsFlow<Boolean>
    val successEvents: UiEventsFlow<Boolean>
    val isSending: MutableStateFlow<Boolean>
    val isVerifying: MutableStateFlow<Boolean>
    val codeInput: MutableStateFlow<String>
}
