/*
 * Builds a request to add a personal phone from the active config's API URL, the stored user
 * profile's apiUrl and an already validated number, then passes it to the personal phone
 * repository and returns its Result unchanged. A stored user profile must exist before add is
 * called.
 */
package app.android.cloaked.features.verification.phone

import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.datasource.network.models.AddPersonalPhoneRequest
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.network.Config
import app.android.cloaked.repository.profile.DefaultPersonalPhoneRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import javax.inject.Inject

class AddPersonalPhoneNumberUseCase @Inject constructor(
    private val config: Config,
    private val personalPhoneRepository: DefaultPersonalPhoneRepository,
    private val userProfileRepository: UserProfileRepository,
) {
    suspend fun add(number: ValidatedPhoneNumber): Result<PersonalPhone> {
        // A missing profile is thrown as an IllegalStateException rather than returned as a failed
        // Result, so callers that only inspect the Result will not catch it.
        val userProfile =
            userProfileRepository.getUserProfile()
                ?: throw IllegalStateException("Adding personal phone while not logged in should not be possible")

        val activeConfig = config.activeConfig.getApiUrl()
        val request =
            AddPersonalPhoneRequest(
                collection = activeConfig,
                userSourceURL = userProfile.apiUrl,
                userPhoneNumber = number.number,
            )
        return personalPhoneRepository.createRecoveryPhone(request)
    }
}
