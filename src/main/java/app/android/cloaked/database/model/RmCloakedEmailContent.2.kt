package app.android.cloaked.database.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RmCloakedEmailContent : RealmObject {
    /**
     * Unassigned ids all stay 0 and collide as primary keys.
     */
    @PrimaryKey
    var id: Long = 0

    var threadId: String = ""

    var subject: String? = ""
    var bodyPreview: String? = ""
    var attachments: RealmList<RmEmailAttachment> = realmListOf()
    /**
     * Stored separately from attachments; nothing here keeps the two in step.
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
     * Each default is taken when the object is constructed, so unset timestamps hold local
     * creation time.
     */
    var createdAt: RealmInstant = RealmInstant.now()
    var updatedAt: RealmInstant = RealmInstant.now()
    var deliveryDateTime: RealmInstant = RealmInstant.now()

    var senderContact: RmEmailContact? = null
}
