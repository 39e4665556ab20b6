/*
 * Realm-stored record pairing a URL string with an optional password and an update time, keyed by
 * a Long id; create fills all four fields in one call.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RmStorePassword : RealmObject {
    /**
     * Realm primary key, so each stored object needs a distinct id.
     */
    @PrimaryKey
    var id: Long = 0L

    var passwordURL: String = ""

    /**
     * Nullable, yet a newly constructed object starts as an empty string, not null.
     */
    var password: String? = ""

    /**
     * Defaults to construction time; create replaces it with the caller's value.
     */
    var updatedAt: RealmInstant = RealmInstant.now()

    companion object {
        fun create(id: Long, passwordURL: String, password: String?, updatedAt: RealmInstant): RmStorePassword =
            RmStorePassword().apply {
                this.id = id
                this.passwordURL = passwordURL
                this.password = password
                this.updatedAt = updatedAt
            }
    }
}
