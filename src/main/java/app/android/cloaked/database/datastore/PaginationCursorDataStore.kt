package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.PaginationCursor

/**
 * DataStore API for saving and retrieving the pagination cursor.
 */
interface PaginationCursorDataStore {
    /**
     * Returns every stored cursor, in no particular order.
     */
    suspend fun getAllPaginationCursors(): List<PaginationCursor>

    /**
     * Saves the cursor, replacing the stored one with the same start time.
     */
    suspend fun savePaginationCursor(paginationCursor: PaginationCursor)

    suspend fun deletePaginationCursor(cursor: PaginationCursor)
}
