/*
 * Loads the user's saved autofill once, when the view model is created, and turns it into the
 * starting address for the sign-up form. addressState begins as null, which the UI treats as not
 * ready. The init coroutine then sets it either to a Home address built from autofill or to an
 * empty address, and after that the UI writes form edits back into it. hasAutofill becomes true
 * only on the autofill path. Both paths set country to UNITED_STATES.name.
 */
package app.android.cloaked.features.wallet.kyc.signup.address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.AddressType
import app.android.cloaked.features.profile.address.inputform.UNITED_STATES
import app.android.cloaked.repository.profile.UserAutofillRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class KYCSignUpAddressViewModel @Inject constructor(
    private val userAutofillRepository: UserAutofillRepository
) : ViewModel() {
    /**
     * Drives the autofill footnote in the UI. It stays false unless autofill held at least one
     * non-empty address field.
     */
    val hasAutofill = MutableStateFlow(false)
    /**
     * Public and mutable because the UI both reads it to seed the form and writes edits back into
     * it.
     */
    val addressState: MutableStateFlow<Address?> = MutableStateFlow(null)
    init {
        viewModelScope.launch {
            val autofill = userAutofillRepository.getAutofill()
            if (autofill != null) {
                with(autofill) {
                    // Any one of the five fields being non-empty is enough. For example, only
                    // zipCode "10001" gives hasAutofill true and an address with postalCode
                    // "10001" and "" elsewhere. If every field is null or empty, execution falls
                    // through to the empty address and hasAutofill stays false.
                    if (!this.city.isNullOrEmpty() ||
                        !this.state.isNullOrEmpty() ||
                        !this.zipCode.isNullOrEmpty() ||
                        !this.streetAddress.isNullOrEmpty() ||
                        !this.unitOrAptNumber.isNullOrEmpty()
                    ) {
                        // hasAutofill is set before addressState, so the footnote flag is already
                        // true when the form first appears.
                        hasAutofill.value = true
                        addressState.value = Address(
                            type = AddressType.Home,
                            streetAddress = this.streetAddress ?: "",
                            unit = this.unitOrAptNumber ?: "",
                            city = this.city ?: "",
                            state = this.state ?: "",
                            postalCode = this.zipCode ?: "",
                            country = UNITED_STATES.name
                        )
                        // Returning from the coroutine skips the empty-address fallback below,
                        // which would otherwise overwrite the autofill address.
                        return@launch
                    }
                }
            }

            // Copies Address.EMPTY field by field but replaces country, so the blank form still
            // defaults to United States.
            addressState.value = Address(
                type = Address.EMPTY.type,
                streetAddress = Address.EMPTY.streetAddress,
                unit = Address.EMPTY.unit,
                city = Address.EMPTY.city,
                state = Address.EMPTY.state,
                postalCode = Address.EMPTY.postalCode,
                country = UNITED_STATES.name
            )
        }
    }

}
