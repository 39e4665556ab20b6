package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.UnreadCount
import kotlinx.coroutines.flow.Flow

/**
 * Local storage of the unread activity counts, one row per identity.
 */
interface UnreadCountsDataStore {

    /**
     * Stores the counts, replacing those stored for the same identity.
     */
    suspend fun saveUnreadCount(unreadCount: UnreadCount)

    /**
     * Observes the counts of one identity; emits once counts for it are stored.
     */
    fun observeIdentityUnreadCount(identityId: Long): Flow<UnreadCount>

    /**
     * Observes the counts of the whole account (stored without an identity); emits once they are stored.
     */
    fun observeAccountUnreadCount(): Flow<UnreadCount>
}
