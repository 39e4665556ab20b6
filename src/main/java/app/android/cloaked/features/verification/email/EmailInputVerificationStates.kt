/*
 * Exposes the email input step's observable state (current email, submit eligibility, loading,
 * verification results and navigation) and inherits request error reporting from
 * RequestErrorEmitter.
 */
package app.android.cloaked.features.verification.email

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import app.android.cloaked.features.common.RequestErrorEmitter

interface EmailInputVerificationStates: RequestErrorEmitter {
    val verificationState: MutableSharedFlow<Boolean>
    val emailFlow: StateFlow<String>
    /**
     * As a StateFlow, this keeps only the latest route, and setting an equal value again emits
     * nothing new to collectors.
     */
    val navigationEvents: MutableStateFlow<String>
    val canSubmit: Flow<Boolean>
    val loading: StateFlow<Boolean>
}
