/*
 * Stores and reads personal emails in Realm, turning domain entities into Realm objects and back
 * with a mapper looked up once at construction. Every change runs inside a single
 * realmExecutor.write block, so steps like swapping the primary email are grouped together. Reads
 * either query once or return flows that re-emit mapped results. An email counts as the user's
 * main one only when it is both primary and verified, which is what hasPersonalEmails and
 * observePrimaryPersonalEmail look for.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.copyAllToRealm
import app.android.cloaked.database.copyToRealmUpdating
import app.android.cloaked.database.findFirstUpdateable
import app.android.cloaked.database.findUpdateable
import app.android.cloaked.database.model.RmPersonalEmail
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.mapper.mapToEntities
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import javax.inject.Inject

class RealmPersonalEmailDataStore @Inject constructor(
    mapperProvider: MapperProvider,
    private val realmExecutor: RealmExecutor
) : PersonalEmailDataStore {
    /* Mapper Dependencies */
    private val emailMapper: Mapper<RmPersonalEmail, PersonalEmail> = 
        mapperProvider.mappers[RmPersonalEmail::class.java]?.get() as Mapper<RmPersonalEmail, PersonalEmail>

    override suspend fun savePersonalEmails(personalEmails: List<PersonalEmail>?) {
        // A null list leaves the stored emails untouched, while an empty list deletes all of them.
        personalEmails?.let { list ->
            val dtos = list.map { emailMapper.toDto(it) }
            realmExecutor.write {
                // Replaces all stored personal emails with the given ones
                delete(RmPersonalEmail::class)
                copyAllToRealm(dtos)
            }
        }
    }

    override suspend fun setPrimaryPersonalEmail(id: Long) {
        realmExecutor.write {
            val currentPrimaryEmails = findUpdateable<RmPersonalEmail> {
                equalTo(true, "primary")
            }
            val newPrimaryEmail = findFirstUpdateable<RmPersonalEmail> {
                equalTo(id, "id")
            }
            // Clearing must come before setting the new flag, because the chosen email may already
            // be primary and therefore be in this list. If the id matches nothing, every email
            // ends up non-primary.
            currentPrimaryEmails.forEach {
                it.primary = false
            }
            if (newPrimaryEmail != null) {
                newPrimaryEmail.primary = true
            }
        }
    }

    override suspend fun updateVerificationStatus(id: Long) {
        realmExecutor.write {
            val email = findFirstUpdateable<RmPersonalEmail> {
                equalTo(id, "id")
            }
            // An unknown id does nothing, and this only ever sets the flag to true.
            email?.verified = true
        }
    }

    override suspend fun savePersonalEmail(personalEmail: PersonalEmail) {
        realmExecutor.write {
            copyToRealmUpdating(emailMapper.toDto(personalEmail))
        }
    }

    override suspend fun hasPersonalEmails(): Boolean {
        // Returns false when emails exist but none is both primary and verified.
        val email = realmExecutor.findFirst(RmPersonalEmail::class) {
            equalTo(true, "primary")
            and()
            equalTo(true, "verified")
        }
        return email != null
    }

    override fun observePersonalEmailsChanges(): Flow<List<PersonalEmail>> {
        return realmExecutor.buildFlowQuery(RmPersonalEmail::class) {
            // Newest updatedAt comes first, and each emission maps the whole result list again.
            sort("updatedAt", Sort.DESCENDING)
        }.map { emailMapper.mapToEntities(it.list) }
    }

    override fun observePrimaryPersonalEmail(): Flow<PersonalEmail> {
        return realmExecutor.buildSingleFlowQuery(RmPersonalEmail::class) {
            equalTo(true, "primary")
            and()
            equalTo(true, "verified")
        }.mapNotNull {
            it.obj?.let { email -> emailMapper.toEntity(email) }
        }
    }

    override suspend fun getPersonalEmail(id: Long): PersonalEmail? {
        return realmExecutor.findFirst(RmPersonalEmail::class) {
            equalTo(id, "id")
        }?.let { emailMapper.toEntity(it) }
    }

    override suspend fun getAllPersonalEmails(): List<PersonalEmail> {
        // No sort is applied here, unlike in observePersonalEmailsChanges.
        return emailMapper.mapToEntities(realmExecutor.find(RmPersonalEmail::class))
    }

    override suspend fun deletePersonalEmail(id: Long) {
        realmExecutor.write {
            val email = findFirstUpdateable<RmPersonalEmail> {
                equalTo(id, "id")
            }
            // An unknown id does nothing.
            if (email != null) {
                delete(email)
            }
        }
    }
}
