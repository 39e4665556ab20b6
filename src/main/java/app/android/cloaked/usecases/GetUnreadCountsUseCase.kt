/*
 * Exposes one identity's stored unread counts as a flow, without any network call.
 */
package app.android.cloaked.usecases

import app.android.cloaked.database.datastore.RealmUnreadCountsDataStore
import app.android.cloaked.database.datastore.UnreadCountsDataStore
import app.android.cloaked.domain.entities.UnreadCount
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The stored unread counts of one identity, as the refresh saved them.
 */
class GetUnreadCountsUseCase @Inject constructor(
    unreadCountsDataStore: RealmUnreadCountsDataStore,
) {
    /**
     * Public and typed as the UnreadCountsDataStore interface, although it is injected as the
     * Realm store.
     */
    val unreadCountsDataStore: UnreadCountsDataStore = unreadCountsDataStore

    operator fun invoke(identityId: Long): Flow<UnreadCount> = unreadCountsDataStore.observeIdentityUnreadCount(identityId)
}
