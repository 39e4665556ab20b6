/*
 * Inside one realm write, looks up the first RmCloakedEmail whose id matches the given email and
 * deletes it; when nothing matches, the write ends without changes.
 */
package app.android.cloaked.database.datastore

import javax.inject.Inject
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.findFirstUpdateable
import app.android.cloaked.database.model.RmCloakedEmail
import app.android.cloaked.domain.entities.CloakedEmail

class RealmCloakedEmailDataStore @Inject constructor(
    val realmExecutor: RealmExecutor
) : CloakedEmailDataStore {
    override suspend fun saveCloakedEmail(email: CloakedEmail) {
        realmExecutor.write {
            // The lookup and the delete run in the same write block, so they commit together.
            val rmEmail = findFirstUpdateable<RmCloakedEmail> {
                equalTo(email.id, "id")
            }

            rmEmail?.let { delete(it) }
        }
    }
}
