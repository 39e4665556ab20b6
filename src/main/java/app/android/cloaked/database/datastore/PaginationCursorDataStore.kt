package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.PaginationCursor

/**
 * DataStore API for saving and retrieving the pagination cursor.
 */
interface PaginationCursorDataStore {
    /**
     * Returns the stored cursor, or null when none has been saved yet.
     */
    suspend fun getPaginationCursor(): PaginationCursor?
    suspend fun savePaginationCursor(paginationCursor: PaginationCursor)
    /**
     * Both save and update exist, so choose by whether a cursor is already stored.
     */
    suspend fun updatePaginationCursor(paginationCursor: PaginationCursor)
}
