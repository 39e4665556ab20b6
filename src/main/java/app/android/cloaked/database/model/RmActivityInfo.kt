/*
 * Defines a Realm-stored activity record that can hold email, message or call content, plus
 * direction, deletion, star and encryption flags and three timestamps.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RmActivityInfo : RealmObject {
    /**
     * Stored objects of this class must have unique ids; each new object starts at 0 until one is
     * set.
     */
    @PrimaryKey
    open var id: Long = 0
    open var emailContent: RmCloakedEmailContent? = null
    open var messageContent: RmCloakedMessageContent? = null
    open var callContent: RmCloakedCallContent? = null
    open var inbound: Boolean = false
    open var deleted: Boolean = false
    /**
     * Each of the three timestamps defaults to the time the object is constructed, not the time it
     * is saved.
     */
    open var updatedAt: RealmInstant = RealmInstant.now()
    open var createdAt: RealmInstant = RealmInstant.now()
    open var identityId: Long = 0
    open var isEncrypted: Boolean = false
    open var isStarred: Boolean = false
    open var locallySavedAt: RealmInstant = RealmInstant.now()
}
