/*
 * Finishes a login by exchanging an authorization code for tokens and then storing the tokens, the
 * user's key name and a profile built from the login response. When the response has encryption
 * data for a V2 account, the encryptor is set up before the profile is saved. The method then
 * forces a fresh profile fetch from the server, and the logged-in session handler runs only when
 * that fetch succeeds. Callers get either the fetched profile or the first failure as a Result.
 */
package app.android.cloaked.features.login

import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.database.datastore.AccessTokenDataStore
import app.android.cloaked.database.datastore.RealmAccessTokenDataStore
import app.android.cloaked.datasource.database.preferences.DefaultUserSecretsPreferences
import app.android.cloaked.datasource.database.preferences.UserSecretsPreferences
import app.android.cloaked.datasource.network.api.AuthAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.domain.entities.UserAccessToken
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.encryption.EncryptorHolder
import app.android.cloaked.encryption.v2.EncryptionKeys
import app.android.cloaked.network.Config
import app.android.cloaked.repository.profile.UserProfileRepository
import javax.inject.Inject

class AuthenticateUserWithCodeUseCase @Inject internal constructor(
    private val config: Config,
    private val authAPI: AuthAPI,
    accessTokenDataStore: RealmAccessTokenDataStore,
    loggedInSessionStartedHandler: DefaultLoggedInSessionStartedHandler,
    private val userProfileRepository: UserProfileRepository,
    private val encryptorHolder: EncryptorHolder,
    dateTimeProvider: DefaultDateTimeProvider,
    userSecretsPreferences: DefaultUserSecretsPreferences
) {
    /**
     * The constructor takes concrete implementations, but these fields expose them only through
     * their interfaces.
     */
    private val accessTokenDataStore: AccessTokenDataStore = accessTokenDataStore
    private val loggedInSessionStartedHandler: LoggedInSessionStartedHandler = loggedInSessionStartedHandler
    private val dateTimeProvider: DateTimeProvider = dateTimeProvider
    private val userSecretsPreferences: UserSecretsPreferences = userSecretsPreferences

    suspend fun authenticate(
        codeVerifier: String,
        authCode: AuthenticationResponseAuthData,
        userData: AuthenticationResponseUserData,
        encryptionData: AuthenticationResponseEncryptionData?,
    ): Result<UserProfile> {
        // The token save is inside runCatching, so a failed save is reported the same way as a
        // failed exchange.
        runCatching {
            authAPI.exchangeAuthorizationCode(
                codeVerifier = codeVerifier,
                code = authCode.code,
                redirectUri = authCode.redirectUri,
                clientID = config.activeConfig.clientId()
            ).also { dto ->
                UserAccessToken(
                    token = dto.accessToken,
                    tokenType = dto.tokenType,
                    refreshToken = dto.refreshToken
                ).also { accessTokenDataStore.saveAccessToken(it) }
            }
        }.onFailure {
            RequestError.throwableToRequestError(it)
            // On a failed exchange or save the method stops here, so no key name, encryption keys
            // or profile get stored.
            return Result.failure(it)
        }
        userSecretsPreferences.userKeyName = userData.password
        // The profile's creation time comes from the date-time provider's current time, not from
        // the response.
        val userProfile = userData.toUserProfile(dateTimeProvider.getNow().toLocalDateTime())
        // Set up encryption if needed
        if (encryptionData != null && userProfile.encryptionVersion == EncryptionVersion.V2) {
            // This runs only for V2 accounts that come with encryption data. V1 accounts,
            // unencrypted accounts and V2 accounts without data skip key setup.
            encryptorHolder.setUpV2Encryption(
                EncryptionKeys(
                    encryptionData.accountSalt,
                    encryptionData.privateKey,
                    encryptionData.publicKey,
                )
            )
        }
        // Save it locally, then download it again from the server
        userProfileRepository.saveUserProfile(userProfile)
        // Download the user profile, so we have onboarding flags and other config set
        return userProfileRepository.fetchUserProfile(forceRefresh = true).onSuccess {
            // If the forced fetch fails, that failure is returned and the session handler is
            // skipped, but the token and the locally saved profile stay in place.
            loggedInSessionStartedHandler.onNewLoggedInSessionStarted()
        }
    }
}
