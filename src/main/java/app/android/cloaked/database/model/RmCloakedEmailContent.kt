package app.android.cloaked.database.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm-persisted email message; Realm requires a no-arg constructor, so every field has a default
 * and instances start with id 0 until assigned.
 */
class RmCloakedEmailContent : RealmObject {
    /**
     * Primary key must be unique per message; inserting a second object with an existing id fails
     * unless the write uses update semantics.
     */
    @PrimaryKey
    var id: Long = 0
    var threadId: String? = null
    var subject: String? = null
    var bodyPreview: String? = null
    var attachments: RealmList<String> = realmListOf()
    /**
     * Stored separately from attachments; nothing here keeps the two consistent.
     */
    var hasAttachments: Boolean = false
    var senderEmailAddress: String? = null
    var senderName: String? = null
    /**
     * Nullable, so null means direction unknown, distinct from false.
     */
    var inbound: Boolean? = null
    var toRecipients: RealmList<RmEmailContact> = realmListOf()
    var ccRecipients: RealmList<RmEmailContact> = realmListOf()
    var bccRecipients: RealmList<RmEmailContact> = realmListOf()
    var read: Boolean = false
    var createdAt: RealmInstant? = null
    var updatedAt: RealmInstant? = null
    var deliveryDateTime: RealmInstant? = null
    var senderContact: RmEmailContact? = null
}
