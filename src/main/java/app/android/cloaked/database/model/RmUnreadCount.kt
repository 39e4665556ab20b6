package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Unread activity counts of one identity, or of the whole account when identityId is null.
 */
class RmUnreadCount : RealmObject {
    @PrimaryKey
    var identityId: Long? = null
    var all: Int = 0
    var email: Int = 0
    var message: Int = 0
    var call: Int = 0
    var requests: Int = 0
}
