package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.UserStoreAutofill
import kotlinx.coroutines.flow.Flow

/**
 * Local copy of the user's own autofill details; there is at most one.
 */
interface StoreAutofillDataStore {

    /**
     * Returns the stored autofill details, or null when none are stored.
     */
    suspend fun getAutofill(): UserStoreAutofill?

    /**
     * Stores the details in place of those stored before.
     */
    suspend fun saveAutofill(userStoreAutofill: UserStoreAutofill)

    /**
     * Observes the stored details; null while none are stored.
     */
    fun observeAutofill(): Flow<UserStoreAutofill?>
}
