/*
 * Realm-persisted record of one email message: subject, preview, attachments, sender, to/cc/bcc
 * recipient lists, read state and timestamps, keyed by a numeric id; several records can share one
 * threadId.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RmCloakedEmailContent : RealmObject {
    /**
     * Realm keeps this id unique per row, so each stored message needs its own value.
     */
    @PrimaryKey
    var id: Long = 0

    var threadId: String = ""

    var subject: String? = ""
    var bodyPreview: String? = ""
    var attachments: RealmList<RmEmailAttachment> = realmListOf()
    /**
     * Stored on its own; nothing in this class derives it from the attachments list.
     */
    var hasAttachments: Boolean = false

    var senderEmailAddress: String? = ""
    var senderName: String? = null
    var inbound: Boolean? = null

    var toRecipients: RealmList<RmEmailRecipientsInfo> = realmListOf()
    var ccRecipients: RealmList<RmEmailRecipientsInfo> = realmListOf()
    var bccRecipients: RealmList<RmEmailRecipientsInfo> = realmListOf()

    var read: Boolean = false

    /**
     * Each timestamp defaults to when the object is constructed, not when it is written.
     */
    var createdAt: RealmInstant = RealmInstant.now()
    var updatedAt: RealmInstant = RealmInstant.now()
    var deliveryDateTime: RealmInstant = RealmInstant.now()

    var senderContact: RmEmailContact? = null
}
