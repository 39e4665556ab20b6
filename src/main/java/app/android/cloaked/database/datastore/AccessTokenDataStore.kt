package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.UserAccessToken

/**
 * Access to the persisted user access token.
 */
interface AccessTokenDataStore {

    /**
     * Stores the given user access token.
     */
    suspend fun saveAccessToken(userAccessToken: UserAccessToken)

    /**
     * Returns the stored user access token, or null when absent.
     */
    suspend fun getAccessToken(): UserAccessToken?
}
