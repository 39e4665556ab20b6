/*
 * Checks an entered password against a stored preference, and decides from the user's profile
 * whether MFA applies. Both return a result instead of throwing.
 */
package app.android.cloaked.features.settings.account.mfa

import app.android.cloaked.datasource.database.preferences.DefaultUserSecretsPreferences
import app.android.cloaked.datasource.database.preferences.UserSecretsPreferences
import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.repository.profile.UserProfileRepository
import javax.inject.Inject

class MFAUseCase @Inject constructor(
    userSecretsPreferences: DefaultUserSecretsPreferences,
    userProfile: UserProfileRepository
) {

    private val userSecretsPreferences: UserSecretsPreferences = userSecretsPreferences
    private val userProfileRepository: UserProfileRepository = userProfile

    fun checkPassword(password: String): Result<Unit> {
        // A null or empty userKeyName fails with MFACanNotVerifyPasswordError before any
        // comparison, which keeps that case apart from a wrong password.
        val currentPassword = userSecretsPreferences
            .userKeyName
            ?.takeIf { it.isNotEmpty() }
            ?: return Result.failure(MFACanNotVerifyPasswordError())

        return when (password) {
            currentPassword -> Result.success(Unit)
            else -> Result.failure(MFAWrongPasswordError())
        }
    }

    /**
     * Returns false when there is no profile, or when its encryption version is anything other
     * than V2.
     */
    suspend fun isAvailableForUser(): Boolean =
        userProfileRepository.getUserProfile()?.let { props ->
            props.encryptionVersion == EncryptionVersion.V2
        } ?: false
}
