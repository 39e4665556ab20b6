/*
 * Query condition keeping only records whose cloakedCard field is not null.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal val CloakedCardFilter: (RealmQueryBuilder) -> Unit = { builder: RealmQueryBuilder ->
    builder.isNotNull("cloakedCard")
}
