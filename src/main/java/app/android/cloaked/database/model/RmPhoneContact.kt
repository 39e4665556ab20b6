package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm record of one phone contact; the status is the raw ContactStatus value.
 */
class RmPhoneContact : RealmObject {
    @PrimaryKey
    var id: Long = 0
    var identityID: Long = 0
    var cloakedPhone: String = ""
    var originalPhone: String = ""
    var originalName: String = ""
    var firstName: String? = null
    var lastName: String? = null
    var company: String? = null
    var location: String = ""
    var status: String = ""
    var updatedAt: RealmInstant = RealmInstant.now()

    companion object {
        fun create(
            id: Long,
            identityId: Long,
            cloakedPhone: String,
            originalPhone: String,
            originalName: String,
            firstName: String?,
            lastName: String?,
            company: String?,
            location: String,
            status: String,
            updatedAt: RealmInstant,
        ): RmPhoneContact = RmPhoneContact().apply {
            this.id = id
            this.identityID = identityId
            this.cloakedPhone = cloakedPhone
            this.originalPhone = originalPhone
            this.originalName = originalName
            this.firstName = firstName
            this.lastName = lastName
            this.company = company
            this.location = location
            this.status = status
            this.updatedAt = updatedAt
        }
    }
}
