/*
 * Runs account operations for the signed-in user against UserAPI: immediate or scheduled deletion,
 * restoring, password change, fetching a recovery key and server logout. Most methods first read
 * the stored user profile, call the API with its id, and on success write any change back to the
 * profile store. Failures inside the try blocks are logged or mapped and returned as
 * Result.failure instead of thrown. The password change picks a flow from the profile's encryption
 * version, and both flows share one mapping of HTTP errors.
 */
package app.android.cloaked.repository.account

import javax.inject.Inject

import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.datastore.UserProfileDataStore
import app.android.cloaked.datasource.database.preferences.DefaultUserSecretsPreferences
import app.android.cloaked.datasource.database.preferences.UserSecretsPreferences
import app.android.cloaked.datasource.network.api.UserAPI
import app.android.cloaked.datasource.network.models.ChangePasswordV1Request
import app.android.cloaked.datasource.network.models.ChangePasswordV2Request
import app.android.cloaked.datasource.network.models.DeleteAccountImmediatelyRequest
import app.android.cloaked.datasource.network.models.DeleteAccountSoonRequest
import app.android.cloaked.datasource.network.models.DeleteAccountState
import app.android.cloaked.datasource.network.models.RecoveryKey
import app.android.cloaked.datasource.network.models.RestoreAccountRequest
import app.android.cloaked.datasource.network.models.UserChangePasswordResponse
import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.encryption.v2.ChangePasswordDataGenerator
import app.android.cloaked.encryption.v2.MandoChangePasswordDataGenerator
import app.android.cloaked.repository.notifications.UserDeviceInfoRepository
import app.android.cloaked.utils.constants.AppConstants
import com.google.gson.Gson
import timber.log.Timber
import retrofit2.HttpException
import retrofit2.Response

class DefaultAccountRepository @Inject constructor(
    private val userApi: UserAPI,
    private val userDeviceInfoRepository: UserDeviceInfoRepository,
    userProfileDataStore: RealmUserProfileDataStore,
    changePasswordDataGenerator: MandoChangePasswordDataGenerator,
    userSecretsPreferences: DefaultUserSecretsPreferences,
) : AccountRepository {

    /**
     * The constructor takes concrete implementations, but these fields are typed as interfaces, so
     * the rest of the class uses only the interface methods.
     */
    private val userProfileDataStore: UserProfileDataStore = userProfileDataStore
    private val changePasswordDataGenerator: ChangePasswordDataGenerator = changePasswordDataGenerator
    private val userSecretsPreferences: UserSecretsPreferences = userSecretsPreferences

    override suspend fun deleteAccount(immediately: Boolean): Result<Unit> {
        val userProfile = userProfileDataStore.getUserProfile()
        // This check runs outside the try, so a missing profile throws IllegalStateException to
        // the caller instead of producing a failed Result.
        checkNotNull(userProfile) { "User needs to be logged in to delete account" }

        val userId = userProfile.id.value
        try {
            if (immediately) {
                val result = userApi.deleteAccountImmediately(userId, DeleteAccountImmediatelyRequest())
                // This call hands back a Response, and an unsuccessful status does not throw on
                // its own; wrapping it in HttpException sends it through the catch below as a
                // failure.
                if (!result.isSuccessful) throw HttpException(result)
            } else {
                val response = userApi.scheduleAccountDeletion(userId, DeleteAccountSoonRequest())
                // The server's deletion date is stored on the profile to mark the pending
                // deletion; restoreAccount clears it again.
                userProfileDataStore.updateUserProfile(userProfile.copy(deletionDate = response.deletionDate))
            }

            return Result.success(Unit)
        } catch (t: Throwable) {
            Timber.e(t, "Failed scheduling account deletion")
            return Result.failure(t)

        }
    }

    override suspend fun changePassword(oldPassword: String, newPassword: String): Result<Unit> {
        val userProfile = userProfileDataStore.getUserProfile()
        checkNotNull(userProfile) { "User needs to be logged in to change password" }

        // Every version other than V2 goes to the V1 flow, not only V1 itself.
        if (userProfile.encryptionVersion != EncryptionVersion.V2) {
            return changePasswordV1(oldPassword, newPassword)
        } else {
            return changePasswordV2(oldPassword, newPassword)
        }
    }

    override suspend fun getRecoveryKey(): Result<RecoveryKey?> {
        try {
            // A null or empty results list gives a successful Result holding null, not a failure.
            val codes = userApi
                .getRecoveryCode()
                .results
                ?.firstOrNull()

            return Result.success(codes)
        } catch (t: Throwable) {
            return Result.failure(t)
        }
    }

    override suspend fun restoreAccount(): Result<Unit> {
        val userProfile = userProfileDataStore.getUserProfile()
        checkNotNull(userProfile) { "User needs to be logged in to restore account" }

        val userId = userProfile.id.value
        try {
            userApi.restoreAccount(userId, RestoreAccountRequest(deleteAccountState = DeleteAccountState.Active.apiName))
            // Setting deletionDate to null undoes what a scheduled deletion stored.
            userProfileDataStore.updateUserProfile(userProfile.copy(deletionDate = null))
            return Result.success(Unit)
        } catch (t: Throwable) {
            Timber.e(t, "Failed restoring account")
            return Result.failure(t)
        }
    }

    override suspend fun logout(): Result<Unit> =
        try {
            // When no device info is stored, the logout request is still sent, with a blank
            // registration.
            val deviceToken = userDeviceInfoRepository.getUserDeviceInfo()
            userApi.logout(
                platform = "Android",
                registration = deviceToken?.pushToken ?: "",
            )
            Result.success(Unit)
        } catch (t: Throwable) {
            // The exception is not passed to the log here; the caller still gets it inside the
            // Result.
            Timber.i("Failed user logout on server")
            Result.failure(t)
        }

    private suspend fun changePasswordV1(
        oldPassword: String,
        newPassword: String,
    ): Result<Unit> =
        try {
            // The new password also fills the confirmation field, so the two always match.
            userApi.changePasswordV1(
                ChangePasswordV1Request(
                    currentPassword = oldPassword,
                    newPassword = newPassword,
                    confirmNewPassword = newPassword,
                ),
            )
            Result.success(Unit)
        } catch (e: HttpException) {
            changePasswordFailure(e)
        } catch (t: Throwable) {
            Result.failure(t)
        }

    private suspend fun changePasswordV2(
        oldPassword: String,
        newPassword: String,
    ): Result<Unit> {
        // The key data is generated outside the try, so an exception from the generator reaches
        // the caller instead of becoming a failed Result.
        val changePasswordData = changePasswordDataGenerator.generatePasswordChangeData(oldPassword, newPassword)

        return try {
            userApi.changePasswordV2(
                ChangePasswordV2Request(
                    currentPasswordAuthKey = changePasswordData.currentPasswordAuthKey,
                    newPasswordAuthKey = changePasswordData.newPasswordAuthKey,
                    encryptedPrivateKey = changePasswordData.newEncryptedPrivateKey,
                ),
            )

            // If successful, update current password on device
            userSecretsPreferences.userKeyName = newPassword

            // The stored secret is updated only after the API call returns without throwing, so a
            // failed request leaves the old value in place.
            Result.success(Unit)
        } catch (e: HttpException) {
            changePasswordFailure(e)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    /**
     * The failure of either password change flow: a client error whose body parses is a
     * ChangePasswordError; any other HTTP error is returned as it is.
     */
    private fun changePasswordFailure(e: HttpException): Result<Unit> {
        // Only status codes inside AppConstants.clientErrorRange get a parse attempt. For example,
        // a code in that range with a readable JSON body becomes a ChangePasswordError, while a
        // code outside it returns e unchanged.
        if (e.code() in AppConstants.clientErrorRange) {
            e.response()?.let {
                val response =
                    runCatching {
                        Gson().fromJson(
                            it.errorBody()?.charStream(),
                            UserChangePasswordResponse::class.java,
                        )
                    }.getOrNull()
                if (response != null) return Result.failure(ChangePasswordError(it, response))
            }
        }
        return Result.failure(e)
    }

    /**
     * Extends HttpException, so callers that handle HttpException still catch it, and it also
     * carries the parsed error body.
     */
    class ChangePasswordError(
        response: Response<*>,
        val changePasswordResponse: UserChangePasswordResponse,
    ) : HttpException(response)
}
