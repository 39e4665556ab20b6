/*
 * Keeps PersonalPhone entities in Realm as RmPersonalPhone records, converting both ways through
 * one mapper taken from the provider at construction. Reads use realmExecutor find queries and all
 * changes run inside realmExecutor.write blocks. Two methods expose live Flows, one for the whole
 * list and one for the primary verified phone.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.copyAllToRealm
import app.android.cloaked.database.copyToRealmUpdating
import app.android.cloaked.database.findFirstUpdateable
import app.android.cloaked.database.findUpdateable
import app.android.cloaked.database.model.RmPersonalPhone
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.mapper.mapToEntities
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import javax.inject.Inject

class RealmPersonalPhoneDataStore @Inject constructor(
    mapperProvider: MapperProvider,
    private val realmExecutor: RealmExecutor
) : PersonalPhoneDataStore {

    /**
     * Resolved once per instance; if the provider has no entry for RmPersonalPhone, the safe call
     * gives null, the cast fails and construction throws.
     */
    private val mapper = 
        mapperProvider.mappers[RmPersonalPhone::class.java]?.get() as Mapper<RmPersonalPhone, PersonalPhone>

    override suspend fun getAllPersonalPhones(): List<PersonalPhone> =
        mapper.mapToEntities(realmExecutor.find(RmPersonalPhone::class))

    override suspend fun getPersonalPhone(id: Long): PersonalPhone? =
        realmExecutor.findFirst(RmPersonalPhone::class) {
            equalTo(id, "id")
        }?.let(mapper::toEntity)

    // Replaces every stored phone with the given list.
    override suspend fun savePersonalPhones(personalPhones: List<PersonalPhone>?) {
        // A null list leaves stored phones untouched, while an empty list deletes them all and
        // inserts nothing.
        personalPhones?.let { entities ->
            val records: List<RmPersonalPhone> = entities.map(mapper::toDto)
            // Delete and insert share one write block, so both steps belong to the same write.
            realmExecutor.write {
                delete(RmPersonalPhone::class)
                copyAllToRealm(records)
            }
        }
    }

    override suspend fun savePersonalPhone(personalPhone: PersonalPhone) {
        realmExecutor.write {
            copyToRealmUpdating(mapper.toDto(personalPhone))
        }
    }

    override suspend fun updateVerificationStatus(id: Long, isVerified: Boolean) {
        realmExecutor.write {
            // An unknown id matches nothing, so the write finishes without changes or errors.
            findFirstUpdateable<RmPersonalPhone> {
                equalTo(id, "id")
            }?.apply {
                verified = isVerified
            }
        }
    }

    override suspend fun deletePersonalPhone(id: Long) {
        realmExecutor.write {
            findFirstUpdateable<RmPersonalPhone> {
                equalTo(id, "id")
            }?.also {
                delete(it)
            }
        }
    }

    // Clears the primary flag on all phones, then marks the phone with the given id as primary.
    override suspend fun updatePersonalPhoneToPrimary(id: Long) {
        realmExecutor.write {
            // Both lookups run before any flag changes. If the id matches no phone, every primary
            // is cleared and none is set: with phone 1 primary, calling this with 3 leaves no
            // primary phone.
            val currentPrimaryPhones = findUpdateable<RmPersonalPhone> {
                equalTo(true, "primary")
            }
            val newPrimaryPhone = findFirstUpdateable<RmPersonalPhone> {
                equalTo(id, "id")
            }

            currentPrimaryPhones.forEach {
                it.primary = false
            }
            newPrimaryPhone?.primary = true
        }
    }

    override fun observePersonalPhoneChanges(): Flow<List<PersonalPhone>> =
        realmExecutor.buildFlowQuery(RmPersonalPhone::class) {
            // Newest updatedAt first, so the latest edited phone heads each emitted list.
            sort("updatedAt", Sort.DESCENDING)
        }.map { entry ->
            mapper.mapToEntities(entry.list)
        }

    fun observePrimaryPersonalPhone(): Flow<PersonalPhone> =
        realmExecutor.buildSingleFlowQuery(RmPersonalPhone::class) {
            equalTo(true, "primary")
            and()
            equalTo(true, "verified")
        }.mapNotNull { change ->
            change.obj?.let(mapper::toEntity)
        }

    override suspend fun hasPersonalPhones(): Boolean =
        realmExecutor.findFirst(RmPersonalPhone::class) {
            equalTo(true, "primary")
            and()
            equalTo(true, "verified")
        } != null
}
