package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * One of the user's own phone numbers.
 */
class RmPersonalPhone : RealmObject {
    @PrimaryKey
    var id: Long = 0
    var phoneNumber: String = ""
    var verified: Boolean = false
    var primary: Boolean = false
    var createdAt: RealmInstant = RealmInstant.now()
    var updatedAt: RealmInstant = RealmInstant.now()

    companion object {
        fun create(
            id: Long,
            phoneNumber: String,
            verified: Boolean,
            primary: Boolean,
            createdAt: RealmInstant,
            updatedAt: RealmInstant,
        ): RmPersonalPhone = RmPersonalPhone().apply {
            this.id = id
            this.phoneNumber = phoneNumber
            this.verified = verified
            this.primary = primary
            this.createdAt = createdAt
            this.updatedAt = updatedAt
        }
    }
}
