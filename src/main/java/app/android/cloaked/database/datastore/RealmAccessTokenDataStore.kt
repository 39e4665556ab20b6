package app.android.cloaked.database.datastore

import Ie.a_2
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.findFirst
import app.android.cloaked.database.findFirstUpdateable
import app.android.cloaked.database.model.RmAccessToken
import app.android.cloaked.domain.entities.UserAccessToken
import io.realm.kotlin.UpdatePolicy

/**
 * User access token is unique and we always want
 * to store the latest one.
 **/
internal class RealmAccessTokenDataStore(
    private val executor: RealmExecutor,
) : AccessTokenDataStore {

    override suspend fun getCurrentToken(): UserAccessToken {
        val result = executor.findFirst(RmAccessToken::class)

        // Throws IllegalStateException when no token has been saved yet.
        return checkNotNull(result) { "Trying to get the access token but it's null" }
            .let { UserAccessToken(it.token, it.tokenType, it.refreshToken) }
    }

    override suspend fun saveNewToken(token: UserAccessToken) {
        // Insert and delete share one write, so readers see exactly one token.
        return executor.write {
            // The existing row is read before the new one is inserted, so the delete below removes
            // only the previous token and never the one just written.
            val oldToken = findFirstUpdateable<RmAccessToken>()

            copyToRealm(RmAccessToken().apply {
                this.token = token.token
                this.refreshToken = token.refreshToken
                this.tokenType = token.tokenType
            }, updatePolicy = UpdatePolicy.ALL).also {
                a_2.a.c("Saved new access token")
            }

            // On first save there is no stored token, so nothing is deleted.
            if (oldToken != null) {
                delete(oldToken)
                a_2.a.c("Removed old access token")
            }
        }
    }
}
