package app.android.cloaked.features.verification.email

import Ed.b0_2
import Ed.f_2
import Ed.l0_2
import Ed.m0_2

import app.android.cloaked.features.common.RequestErrorEmitter

/**
 * State read by the email input step, with request errors exposed through RequestErrorEmitter.
 */
interface EmailInputVerificationStates: RequestErrorEmitter {
    val verificationState: b0_2
    val emailFlow: l0_2<String>
    val navigationEvents: m0_2
    val canSubmit: f_2<Boolean>
    val loading: l0_2<Boolean>
}
