/*
 * Declares the mutable flows behind the success screen: which verification kind finished, its
 * color pair and the email address.
 */
package app.android.cloaked.features.verification.success

import kotlinx.coroutines.flow.MutableStateFlow
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.verification.VerificationType

interface VerificationSuccessScreenStates {
    val verificationType: MutableStateFlow<VerificationType>
    val colorPairs: MutableStateFlow<ColorPairs>
    val emailState: MutableStateFlow<String>

}
