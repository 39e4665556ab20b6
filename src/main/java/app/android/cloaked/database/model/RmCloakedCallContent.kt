package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm record of one call, with its optional voicemail.
 */
class RmCloakedCallContent : RealmObject {
    @PrimaryKey
    var id: Long = 0
    var conversationId: String = ""
    var recipient: String? = null
    var senderName: String? = null
    var inbound: Boolean = false
    var phoneContact: RmPhoneContact? = null
    var createdAt: RealmInstant = RealmInstant.now()
    var updatedAt: RealmInstant = RealmInstant.now()
    var deliveryDateTime: RealmInstant = RealmInstant.now()
    var missed: Boolean = false
    var many: Boolean = false
    var read: Boolean = false
    var voicemail: RmCallVoicemail? = null
}
