package app.android.cloaked.database.datastore

import java.time.ZonedDateTime

/**
 * Local storage access for cloaked phone numbers; a null timestamp in updateCloakedPhoneLastUsed
 * is passed through as is.
 */
interface CloakedPhoneDataStore {
    /**
     * Updates the last-used timestamp of the cloaked phone with the given id.
     */
    suspend fun updateCloakedPhoneLastUsed(id: Long, at: ZonedDateTime?)

    /**
     * Deletes rows matching the provided ids.
     */
    suspend fun deleteCloakedPhones(ids: List<Long>)

    /**
     * Marks rows matching the provided ids as inactive.
     */
    suspend fun deactivateCloakedPhones(ids: List<Long>)

    /**
     * Deletes a single cloaked phone number by id.
     */
    suspend fun deleteCloakedPhone(id: Long)
}
