/*
 * Supplies one ready-made composable that shows the KYC address edit content with a blank form,
 * save enabled and no loading state.
 */
package app.android.cloaked.features.wallet.settings.kyc

import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.features.profile.address.inputform.rememberAddressInputFormStateHolder

/**
 * Because the lambda is a property of an object, it is created once and shared by every caller.
 */
object EditKYCAddressScreenSingletons {
    // Renders the edit screen with an empty address and no-op actions.
    val composableLambda: @Composable () -> Unit = {
        val emptyAddress = Address.EMPTY
        EditKYCAddressContent(
            addressInputFormState = rememberAddressInputFormStateHolder(emptyAddress),
            isSaveEnabled = true,
            isLoading = false,
            actions = FakeEditKYCAddressActions()
        )
    }
}
