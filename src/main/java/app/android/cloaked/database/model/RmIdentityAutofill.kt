package app.android.cloaked.database.model

import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmInstant

/**
 * The values a user typed for a cloak instead of its cloaked ones; each timestamp tells when its
 * value was last set.
 */
class RmIdentityAutofill : EmbeddedRealmObject {
    var userName: String? = null
    var emailAddress: String? = null
    var phoneNumber: String? = null
    var password: String? = null
    var hasAutofilled: Boolean = false
    var emailUpdatedAt: RealmInstant? = null
    var phoneNumberUpdatedAt: RealmInstant? = null
    var passwordUpdatedAt: RealmInstant? = null
    var notes: String? = null

    constructor()
    constructor(
        userName: String?,
        emailAddress: String?,
        phoneNumber: String?,
        password: String?,
        hasAutofilled: Boolean,
        emailUpdatedAt: RealmInstant?,
        phoneNumberUpdatedAt: RealmInstant?,
        passwordUpdatedAt: RealmInstant?,
        notes: String?,
    ) : this() {
        this.userName = userName
        this.emailAddress = emailAddress
        this.phoneNumber = phoneNumber
        this.password = password
        this.hasAutofilled = hasAutofilled
        this.emailUpdatedAt = emailUpdatedAt
        this.phoneNumberUpdatedAt = phoneNumberUpdatedAt
        this.passwordUpdatedAt = passwordUpdatedAt
        this.notes = notes
    }
}
