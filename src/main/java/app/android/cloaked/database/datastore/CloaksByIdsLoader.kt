package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.domain.entities.Cloak

/** Loads the identities matched by [IdentityIdsQuery] and maps them into [Cloak]s. */
internal suspend fun RealmCloakDataStore.getCloaksByIds(): List<Cloak> {
    // Loads the rows in a single query, then maps each row. The cast assumes the mapper returns a
    // Cloak.
    return realmExecutor.findMany(
        clazz = RmIdentity::class,
        builder = IdentityIdsQuery(),
    ).map { identity -> identityMapper.map(identity) as Cloak }
}
