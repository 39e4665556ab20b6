package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.mapper.Mapper

class RealmCloakDataStore(
    private val realmExecutor: RealmExecutor,
    val identityMapper: Mapper
) {

    /**
     * Loads the matching identities and counts them in memory; returns zero when none match.
     */
    suspend fun getTotalUserGeneratedCloaksCount(): Int {
        val totalCloaks = realmExecutor.find(RmIdentity::class, TotalUserGeneratedCloaksQuery)
        return totalCloaks.size
    }
}
