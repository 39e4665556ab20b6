/*
 * Turns the account-wide unread counts into two booleans, one for calls and one for the inbox.
 */
package app.android.cloaked.usecases

import app.android.cloaked.database.datastore.RealmUnreadCountsDataStore
import app.android.cloaked.database.datastore.UnreadCountsDataStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Whether the account as a whole has unread activity, from the account-wide counts the unread
 * refresh stores; the views scoped to one identity read that identity's counts instead.
 */
class HasUnreadActivityUseCase @Inject constructor(
    unreadCountsDataStore: RealmUnreadCountsDataStore,
) {
    /**
     * Read through the interface type, although the Realm store is injected.
     */
    private val unreadCountsDataStore: UnreadCountsDataStore = unreadCountsDataStore

    /**
     * True when any call is unread. distinctUntilChanged passes on only changes of the boolean, so
     * a count going from 3 to 2 emits nothing new.
     */
    fun getHasUnreadCallsActivity(): Flow<Boolean> =
        unreadCountsDataStore.observeAccountUnreadCount().map { it.call > 0 }.distinctUntilChanged()

    /**
     * The inbox holds emails and messages.
     */
    fun getHasUnreadInboxActivity(): Flow<Boolean> =
        unreadCountsDataStore.observeAccountUnreadCount().map { it.email > 0 || it.message > 0 }.distinctUntilChanged()
}
