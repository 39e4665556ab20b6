/*
 * Keeps a single access token in Realm. Saving copies the new token and deletes the previous
 * record in the same write block. Reading maps the stored record back to a domain token.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.findFirstUpdateable
import app.android.cloaked.database.model.RmAccessToken
import app.android.cloaked.domain.entities.UserAccessToken
import io.realm.kotlin.UpdatePolicy
import javax.inject.Inject
import timber.log.Timber

/**
 * User access token is unique and we always want
 * to store the latest one.
 **/
class RealmAccessTokenDataStore @Inject constructor(
    private val executor: RealmExecutor,
) : AccessTokenDataStore {

    override suspend fun getAccessToken(): UserAccessToken {
        val result = executor.findFirst(RmAccessToken::class)

        // Reading before any token has been saved fails here with an IllegalStateException rather
        // than returning null.
        return checkNotNull(result) { "Trying to get the access token but it's null" }
            .let { UserAccessToken(it.token, it.tokenType, it.refreshToken) }
    }

    override suspend fun saveAccessToken(userAccessToken: UserAccessToken) {
        return executor.write {
            // The old record is fetched before the copy, so this lookup cannot pick up the token
            // written just below.
            val oldToken = findFirstUpdateable<RmAccessToken>()

            copyToRealm(RmAccessToken().apply {
                this.token = userAccessToken.token
                this.refreshToken = userAccessToken.refreshToken
                this.tokenType = userAccessToken.tokenType
            }, updatePolicy = UpdatePolicy.ALL).also {
                Timber.e("Saved new access token")
            }

            // On the first save no earlier token exists, so nothing is deleted.
            if (oldToken != null) {
                delete(oldToken)
                Timber.e("Removed old access token")
            }
        }
    }
}
