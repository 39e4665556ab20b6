package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.model.RmUnreadCount
import app.android.cloaked.domain.entities.UnreadCount
import io.realm.kotlin.UpdatePolicy
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class RealmUnreadCountsDataStore @Inject constructor(
    private val realmExecutor: RealmExecutor,
) : UnreadCountsDataStore {

    override suspend fun saveUnreadCount(unreadCount: UnreadCount) {
        realmExecutor.write {
            // identityId is the primary key, so the row of the same identity is overwritten.
            copyToRealm(RmUnreadCount().apply {
                identityId = unreadCount.identityId
                all = unreadCount.all
                email = unreadCount.email
                message = unreadCount.message
                call = unreadCount.call
                requests = unreadCount.requests
            }, UpdatePolicy.ALL)
        }
    }

    override fun observeIdentityUnreadCount(identityId: Long): Flow<UnreadCount> =
        realmExecutor.buildSingleFlowQuery(RmUnreadCount::class) {
            equalTo(identityId, "identityId")
        }.mapNotNull { change ->
            change.obj?.let { UnreadCount(it.identityId, it.all, it.email, it.message, it.call, it.requests) }
        }

    override fun observeAccountUnreadCount(): Flow<UnreadCount> =
        realmExecutor.buildSingleFlowQuery(RmUnreadCount::class) {
            isNull("identityId")
        }.mapNotNull { change ->
            change.obj?.let { UnreadCount(it.identityId, it.all, it.email, it.message, it.call, it.requests) }
        }
}
