/*
 * Realm-stored subscription record, embedded in its parent object, so it has no primary key of its
 * own and lives only inside that parent.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmInstant

/**
 * The stored subscription state; UserProfileModels.kt turns it into a UserSubscription.
 */
class RmUserSubscription : EmbeddedRealmObject {
    var status: String = ""
    var subscriptionPlanName: String? = null
    var subscriptionPlatform: String? = null
    var expiresAt: RealmInstant? = null

    /**
     * Realm builds instances through this no-arg constructor, so it must stay. The other
     * constructor only fills the fields after it runs.
     */
    constructor()
    constructor(
        status: String,
        subscriptionPlanName: String? = null,
        subscriptionPlatform: String? = null,
        expiresAt: RealmInstant? = null,
    ) : this() {
        this.status = status
        this.subscriptionPlanName = subscriptionPlanName
        this.subscriptionPlatform = subscriptionPlatform
        this.expiresAt = expiresAt
    }
}
