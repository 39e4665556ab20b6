package app.android.cloaked.database.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm record of one text message.
 */
class RmCloakedMessageContent : RealmObject {
    @PrimaryKey
    var id: Long = 0
    var conversationId: String? = null
    var bodyContent: String? = null
    var senderPhoneNumber: String? = null
    var cloakedSenderPhoneNumber: String? = null
    var senderName: String? = null
    var recipient: String? = null
    var inbound: Boolean? = null
    var allRecipients: RealmList<String> = realmListOf()
    var many: Boolean = false
    var read: Boolean = false
    var createdAt: RealmInstant? = null
    var updatedAt: RealmInstant? = null
    var deliveryDateTime: RealmInstant? = null
    var phoneContact: RmPhoneContact? = null
    var mediaList: RealmList<String> = realmListOf()

    companion object {
        fun create(
            id: Long,
            conversationId: String?,
            bodyContent: String?,
            senderPhoneNumber: String?,
            cloakedSenderPhoneNumber: String?,
            senderName: String?,
            recipient: String?,
            inbound: Boolean?,
            allRecipients: RealmList<String>,
            many: Boolean,
            read: Boolean,
            createdAt: RealmInstant?,
            updatedAt: RealmInstant?,
            deliveredAt: RealmInstant?,
            senderContact: RmPhoneContact?,
            mediaList: RealmList<String>,
        ): RmCloakedMessageContent = RmCloakedMessageContent().apply {
            this.id = id
            this.conversationId = conversationId
            this.bodyContent = bodyContent
            this.senderPhoneNumber = senderPhoneNumber
            this.cloakedSenderPhoneNumber = cloakedSenderPhoneNumber
            this.senderName = senderName
            this.recipient = recipient
            this.inbound = inbound
            this.allRecipients = allRecipients
            this.many = many
            this.read = read
            this.createdAt = createdAt
            this.updatedAt = updatedAt
            this.deliveryDateTime = deliveredAt
            this.phoneContact = senderContact
            this.mediaList = mediaList
        }
    }
}
