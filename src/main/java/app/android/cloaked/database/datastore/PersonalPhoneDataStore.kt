package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.PersonalPhone
import kotlinx.coroutines.flow.Flow

/**
 * Definition for classes which work with personal phone storage.
 */
interface PersonalPhoneDataStore {

    /**
     * Upserts personal phone records.
     */
    suspend fun savePersonalPhones(personalPhones: List<PersonalPhone>?)

    /** Returns all personal phones stored locally. */
    suspend fun getAllPersonalPhones(): List<PersonalPhone>

    /** Retrieves a personal phone by its identifier, or null when missing. */
    suspend fun getPersonalPhone(id: Long): PersonalPhone?

    /** Persists the verification status for a personal phone id. */
    suspend fun updateVerificationStatus(id: Long, verified: Boolean)

    /** Deletes a personal phone by id. */
    suspend fun deletePersonalPhone(id: Long)

    /**
     * Saves or updates a personal phone record.
     */
    suspend fun savePersonalPhone(personalPhone: PersonalPhone)

    /**
     * Makes the phone with the given id the only primary one.
     */
    suspend fun updatePersonalPhoneToPrimary(id: Long)

    /**
     * Returns true when any personal phones are stored locally.
     */
    suspend fun hasPersonalPhones(): Boolean

    /** Reactive stream of the stored personal phones. */
    fun observePersonalPhoneChanges(): Flow<List<PersonalPhone>>
}
