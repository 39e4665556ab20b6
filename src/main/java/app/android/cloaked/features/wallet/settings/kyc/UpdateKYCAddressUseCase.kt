/*
 * Sends an edited address to the card API as a KYC update and then stores it in the local user
 * profile, returning the outcome as a Result. Any exception from building the request, from the
 * API call or from the local write becomes a failure, which is logged.
 */
package app.android.cloaked.features.wallet.settings.kyc

import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.datastore.UserProfileDataStore
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.cards.KYCAddressDTO
import app.android.cloaked.datasource.network.models.cards.KYCAddressDTOWrapper
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.UserCountry
import app.android.cloaked.features.profile.address.inputform.findStateByName
import app.android.cloaked.features.profile.address.inputform.usStates
import timber.log.Timber
import javax.inject.Inject

class UpdateKYCAddressUseCase @Inject constructor(
    private val cloakedCardAPI: CloakedCardAPI,
    userProfileDataStore: RealmUserProfileDataStore
) {

    /**
     * Held through the interface type, so only UserProfileDataStore members are used here.
     */
    private val userProfileDataStore: UserProfileDataStore = userProfileDataStore

    suspend fun update(address: Address): Result<Unit> = runCatching {

        // Empty strings become null fields, so a blank unit gives street2 = null. The state name
        // is looked up in usStates to get its abbreviation, which is null when no entry matches.
        // The country is always the USA value.
        val request = KYCAddressDTOWrapper(
            KYCAddressDTO(
                street = address.streetAddress.takeIf { it.isNotEmpty() },
                street2 = address.unit.takeIf { it.isNotEmpty() },
                city = address.city.takeIf { it.isNotEmpty() },
                stateCode = findStateByName(address.state, usStates)?.abbreviation,
                zipCode = address.postalCode.takeIf { it.isNotEmpty() },
                country = UserCountry.USA.value
            )
        )

        cloakedCardAPI.updateKYCAddress(request)
        // Runs only after the API call returns without throwing, so the local copy is not changed
        // when the server update fails.
        userProfileDataStore.updateAddress(address)
    }
        .onFailure {
            // Logs the failure; onFailure returns the same Result, so the caller still receives
            // the error.
            Timber.e(it)
        }
}
