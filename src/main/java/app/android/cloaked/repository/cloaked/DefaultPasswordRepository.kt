/*
 * Deletes the cloaked password identifier of an identity through the identity API. It treats both
 * a successful response and a 400 response as done, and on either one removes the whole cloak from
 * the local store. Any other status or thrown error is logged with the identity id and returned as
 * a failed Result.
 */
package app.android.cloaked.repository.cloaked

import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.datasource.network.api.IdentityAPI
import app.android.cloaked.features.common.CloakIdentifierType
import java.net.HttpURLConnection
import javax.inject.Inject
import timber.log.Timber
import retrofit2.HttpException

class DefaultPasswordRepository @Inject constructor(
    private val identityAPI: IdentityAPI,
    cloakDataStore: RealmCloakDataStore,
) : PasswordRepository {

    /**
     * Holds the Realm store as the CloakDataStore interface.
     */
    private val cloakredDataStore: CloakDataStore = cloakDataStore

    override suspend fun deletePasswordForIdentity(identityId: Long): Result<Unit> {
        return try {
            identityAPI.deleteIdentifier(
                cloakId = identityId,
                identifierType = CloakIdentifierType.CloakedPassword.path,
            ).run {
                // Example: a 204 or a 400 both reach deleteCloak and return success. A 500 throws
                // HttpException, so the local cloak is kept and the caller gets a failed Result.
                if (isSuccessful || code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    // On a 400, the identity is deleted locally as well.
                    cloakredDataStore.deleteCloak(identityId)
                } else {
                    throw HttpException(this)
                }
            }

            Result.success(Unit)
        } catch (e: Throwable) {
            Timber.e(e, "Failed to delete password for identity $identityId")
            Result.failure(e)
        }
    }
}
