/*
 * Keeps funding sources in Realm, converting each domain FundingSource to and from
 * RmFundingSource. Every change runs inside a realmExecutor.write block, and every observer builds
 * a flow query on RmFundingSource and maps the results back to domain objects. Saving a primary
 * source first clears the flag on the current primary row.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.copyAllToRealm
import app.android.cloaked.database.copyToRealmUpdating
import app.android.cloaked.database.findFirstUpdateable
import app.android.cloaked.database.model.RmFundingSource
import app.android.cloaked.database.model.toDomain
import app.android.cloaked.database.model.toRealm
import app.android.cloaked.domain.entities.cards.FundingSource
import javax.inject.Inject
import kotlinx.coroutines.flow.map

class RealmFundingSourceDataStore @Inject constructor(private val realmExecutor: RealmExecutor) : FundingSourceDataStore {
    override suspend fun insertFundingSource(source: FundingSource) {
        realmExecutor.write { copyToRealmUpdating(source.toRealm()) }
    }

    /**
     * Emits null while no row has this id; if several rows match, only the first is mapped.
     */
    override fun observeFundingSource(id: String) = realmExecutor.buildFlowQuery(RmFundingSource::class) {
        equalTo(id, "id")
    }.map { results ->
        results.list.firstOrNull()?.toDomain()
    }

    /**
     * Emits the first row flagged primary, or null when none is flagged.
     */
    override fun observePrimaryFundingSource() = realmExecutor.buildFlowQuery(RmFundingSource::class) {
        equalTo(true, "isPrimary")
    }.map { results ->
        results.list.firstOrNull()?.toDomain()
    }

    override suspend fun updateFundingSource(source: FundingSource) {
        realmExecutor.write {
            val realmSource = source.toRealm()
            // Only one funding source may be primary: when the saved source is primary, clear the flag on the current one first.
            if (realmSource.isPrimary) {
                // The flag is cleared in the same write block that saves the new source below.
                findFirstUpdateable<RmFundingSource> {
                    equalTo(true, "isPrimary")
                }?.isPrimary = false
            }
            copyToRealmUpdating(realmSource)
        }
    }

    override fun observeAllFundingSources() = realmExecutor.buildFlowQuery(RmFundingSource::class).map { results ->
        results.list.map { it.toDomain() }
    }

    /**
     * When no row has this id, nothing is changed.
     */
    override suspend fun updateFundingSourceNickname(id: String, nickname: String) {
        realmExecutor.write {
            findFirstUpdateable<RmFundingSource> {
                equalTo(id, "id")
            }?.nickname = nickname
        }
    }

    override suspend fun replaceFundingSources(list: List<FundingSource>) {
        realmExecutor.write {
            val realmList = list.map { it.toRealm() }
            // Every stored row is deleted before the new list is copied in, so rows missing from
            // the list are dropped and an empty list leaves the table empty.
            delete(RmFundingSource::class)
            copyAllToRealm(realmList)
        }
    }
}
