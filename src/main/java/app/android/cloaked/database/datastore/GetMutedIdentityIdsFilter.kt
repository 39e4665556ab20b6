package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

/**
 * Adds a filter to query only muted identities
 */
internal object GetMutedIdentityIdsFilter : (RealmQueryBuilder) -> Unit {
    override operator fun invoke(filter: RealmQueryBuilder) {
        // Only records with isMuted exactly true match.
        filter.equalTo(true, "isMuted")
    }
}
