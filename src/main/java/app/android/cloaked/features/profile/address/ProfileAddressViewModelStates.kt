/*
 * Declares the readable address fields; only the US flag must be a state flow with a current
 * value.
 */
package app.android.cloaked.features.profile.address

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ProfileAddressViewModelStates {
    val isUsaCountry: StateFlow<Boolean>
    val city: Flow<String>
    val zipCode: Flow<String>
    val streetNumber: Flow<String>
    val state: Flow<String>
    val country: Flow<String>
    val apartmentNumber: Flow<String>
}
