/*
 * Declares the observable state of the TOTP pin screen, each held in a MutableStateFlow that
 * holders may write.
 */
package app.android.cloaked.features.settings.account.mfa.totp.verify

import kotlinx.coroutines.flow.MutableStateFlow

interface TotpVerifyPinCodeStates {
    val pinCode: MutableStateFlow<String>
    val codeComplete: MutableStateFlow<Boolean>
    val hasError: MutableStateFlow<Boolean>
    val loading: MutableStateFlow<Boolean>
}
