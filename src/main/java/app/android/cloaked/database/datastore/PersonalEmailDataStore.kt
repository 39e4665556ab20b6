package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.PersonalEmail
import kotlinx.coroutines.flow.Flow

/**
 * Local storage access for personal emails.
 */
interface PersonalEmailDataStore {

    /**
     * Inserts or updates a personal email.
     */
    suspend fun savePersonalEmail(personalEmail: PersonalEmail)

    /**
     * Persists a collection of personal emails.
     */
    suspend fun savePersonalEmails(personalEmails: List<PersonalEmail>?)

    /**
     * Returns true when at least one personal email exists locally.
     */
    suspend fun hasPersonalEmails(): Boolean

    /**
     * Returns a specific personal email by id, or null if not found.
     */
    suspend fun getPersonalEmail(id: Long): PersonalEmail?

    /**
     * Observes the primary personal email.
     */
    fun observePrimaryPersonalEmail(): Flow<PersonalEmail>

    /**
     * Returns a one-off snapshot of all personal emails.
     */
    suspend fun getAllPersonalEmails(): List<PersonalEmail>

    /**
     * Marks the personal email with the given id as verified.
     */
    suspend fun updateVerificationStatus(id: Long)

    /**
     * Observes all personal emails.
     */
    fun observePersonalEmailsChanges(): Flow<List<PersonalEmail>>

    /**
     * Marks a personal email as primary.
     */
    suspend fun setPrimaryPersonalEmail(id: Long)

    /**
     * Deletes a personal email by id.
     */
    suspend fun deletePersonalEmail(id: Long)
}
