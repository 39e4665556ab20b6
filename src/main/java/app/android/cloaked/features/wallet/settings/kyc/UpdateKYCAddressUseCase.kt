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
import logging.Logger
import javax.inject.Inject

class UpdateKYCAddressUseCase @Inject constructor(
    private val cloakedCardAPI: CloakedCardAPI,
    userProfileDataStore: RealmUserProfileDataStore
) {

    private val userProfileDataStore: UserProfileDataStore = userProfileDataStore

    /**
     * Any exception from the request or the local write becomes a failed Result instead of being
     * thrown.
     */
    suspend fun update(address: Address): Result<Unit> = runCatching {

        // Blank fields are sent as null rather than empty strings; a state name with no match in
        // usStates also gives a null region.
        val request = KYCAddressDTOWrapper(
            KYCAddressDTO(
                streetAddress = address.streetAddress.takeIf { it.isNotEmpty() },
                streetAddressLine2 = address.unit.takeIf { it.isNotEmpty() },
                locality = address.city.takeIf { it.isNotEmpty() },
                region = findStateByName(address.state, usStates)?.code,
                postalCode = address.postalCode.takeIf { it.isNotEmpty() },
                country = UserCountry.US.countryCode
            )
        )

        cloakedCardAPI.updateKYCAddress(request)
        // Runs only after the API call returns without throwing, so the local profile follows the
        // server.
        userProfileDataStore.updateAddress(address)
    }
        .onFailure {
            Logger.e(RequestError, it, "throwable", it)
        }
}
