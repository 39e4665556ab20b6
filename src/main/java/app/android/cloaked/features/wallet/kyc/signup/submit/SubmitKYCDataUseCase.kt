/*
 * Sends the basic-info form and a postal address to the card API as one KYC submission, then
 * refreshes the user profile and the default card settings. The address's state name is matched
 * against the US state list to get its abbreviation, and the country is fixed to USA. Every step
 * runs in order inside one try block, so a throw at any point skips the steps after it. Success or
 * any thrown error is reported to the caller as a Result, not rethrown.
 */
package app.android.cloaked.features.wallet.kyc.signup.submit

import timber.log.Timber
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.cards.KYCAddressDTO
import app.android.cloaked.datasource.network.models.cards.KYCAddressDTOWrapper
import app.android.cloaked.datasource.network.models.cards.SubmitKYCDataRequest
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.features.profile.address.inputform.findStateByName
import app.android.cloaked.features.profile.address.inputform.usStates
import app.android.cloaked.features.wallet.kyc.signup.basicinfo.BasicInfoFormInputs
import app.android.cloaked.features.wallet.spendinglimit.GetDefaultCardSettingsUseCase
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

class SubmitKYCDataUseCase @Inject constructor(
    private val cloakedCardAPI: CloakedCardAPI,
    private val userProfileRepository: UserProfileRepository,
    @AppCoroutineScope private val applicationScope: CoroutineScope,
    private val getDefaultCardSettingsUseCase: GetDefaultCardSettingsUseCase,
) {
    suspend fun submit(
        address: Address,
        inputs: BasicInfoFormInputs,
    ): Result<Unit> {
        return try {
            // A state name with no match in usStates leaves state null, and the submission still
            // goes ahead with an empty state code.
            val state = findStateByName(address.state, usStates)

            val stateCode = state?.abbreviation ?: ""

            val kycAddressDTOWrapper =
                KYCAddressDTOWrapper(
                    KYCAddressDTO(
                        street = address.streetAddress,
                        street2 = null,
                        city = address.city,
                        stateCode = stateCode,
                        zipCode = address.postalCode,
                        country = "USA",
                    ),
                )

            // Form inputs map field by field; the SSN input goes out as governmentId.
            val submitKYCDataRequest =
                SubmitKYCDataRequest(
                    firstName = inputs.firstNameInput,
                    lastName = inputs.lastNameInput,
                    governmentId = inputs.ssnInput,
                    dateOfBirth = inputs.birthDateInput,
                    emailAddress = inputs.emailAddressInput,
                    address = kycAddressDTOWrapper,
                )

            // The refreshes below run only after this call returns without throwing.
            cloakedCardAPI.submitKYCData(submitKYCDataRequest)

            // Refresh the user profile, then the default card settings
            userProfileRepository.fetchUserProfile(forceRefresh = true)
            getDefaultCardSettingsUseCase.get(applicationScope, true)
            Result.success(Unit)
        } catch (throwable: Throwable) {
            // Every failure, from the lookup, the API call or either refresh, is logged and handed
            // back to the caller as a failed Result.
            Timber.e(throwable)
            Result.failure(throwable)
        }
    }
}
