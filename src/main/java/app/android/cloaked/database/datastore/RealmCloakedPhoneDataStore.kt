/*
 * Applies changes to RmCloakedPhone records through RealmExecutor, and each method runs one write
 * block that finds records by the "id" field. The single-id methods take the first match and do
 * nothing when no record matches. The list methods act on every record whose id is in the list.
 * Lock state, lock time and expiry are changed in place, and only deactivateCloakedPhones removes
 * records.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.findFirstUpdateable
import app.android.cloaked.database.findUpdateable
import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.model.RmCloakedPhone
import java.time.ZonedDateTime
import javax.inject.Inject

class RealmCloakedPhoneDataStore @Inject constructor(
    private val realmExecutor: RealmExecutor,
) : CloakedPhoneDataStore {
    /**
     * Despite deleting nothing, this unlocks the matched phone and clears its lock time.
     */
    override suspend fun deleteCloakedPhone(id: Long) {
        realmExecutor.write {
            val phone =
                findFirstUpdateable<RmCloakedPhone> {
                    equalTo(id, "id")
                }

            phone?.let {
                it.locked = false
                it.locksAt = null
            }
        }
    }

    /**
     * Locks the phone and sets locksAt from time, so a null time still locks but leaves locksAt
     * null.
     */
    override suspend fun updateCloakedPhoneLastUsed(
        id: Long,
        time: ZonedDateTime?,
    ) {
        realmExecutor.write {
            val phone =
                findFirstUpdateable<RmCloakedPhone> {
                    equalTo(id, "id")
                }
            phone?.let {
                it.locked = true
                it.locksAt = time?.fromZonedDateTime()
            }
        }
    }

    override suspend fun deleteCloakedPhones(ids: List<Long>) {
        realmExecutor.write {
            val phones =
                findUpdateable<RmCloakedPhone> {
                    isIn("id", ids)
                }
            // Clearing the expiry keeps the number from expiring
            phones.forEach { phone ->
                phone.expiry = null
            }
        }
    }

    override suspend fun deactivateCloakedPhones(ids: List<Long>) {
        realmExecutor.write {
            val phones =
                findUpdateable<RmCloakedPhone> {
                    isIn("id", ids)
                }
            // Removes every matched record inside the same write.
            delete(phones)
        }
    }
}
