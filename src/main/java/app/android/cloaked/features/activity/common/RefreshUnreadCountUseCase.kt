package app.android.cloaked.features.activity.common

import app.android.cloaked.database.datastore.RealmUnreadCountsDataStore
import app.android.cloaked.database.datastore.UnreadCountsDataStore
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.models.toUnreadCount
import javax.inject.Inject

/**
 * Fetches the account-wide unread counts and stores them (no identity: the counts of all
 * identities together).
 */
class RefreshUnreadCountUseCase @Inject constructor(
    private val activityAPI: ActivityAPI,
    unreadCountsDataStore: RealmUnreadCountsDataStore,
) {
    private val unreadCountsDataStore: UnreadCountsDataStore = unreadCountsDataStore

    suspend fun execute(): Result<Unit> = runCatching {
        unreadCountsDataStore.saveUnreadCount(activityAPI.getUnreadCount().toUnreadCount(null))
    }
}
