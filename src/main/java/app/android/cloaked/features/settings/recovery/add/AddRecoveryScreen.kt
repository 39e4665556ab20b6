/*
 * Picks the email or phone add-recovery screen from the contact type held by a Hilt-provided view
 * model. Any other contact type falls through to Unit, so the screen renders nothing.
 */
package app.android.cloaked.features.settings.recovery.add

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.features.settings.recovery.add.common.AddRecoveryViewModel
import app.android.cloaked.features.settings.recovery.add.email.AddEmailRecoveryScreen
import app.android.cloaked.features.settings.recovery.add.phone.AddPhoneRecoveryScreen

@Composable
fun AddRecoveryScreen() {
    val viewModel: AddRecoveryViewModel = hiltViewModel()
    when (viewModel.contactType) {
        ContactType.EMAIL -> AddEmailRecoveryScreen()
        ContactType.PHONE -> AddPhoneRecoveryScreen()
        else -> Unit
    }
}
