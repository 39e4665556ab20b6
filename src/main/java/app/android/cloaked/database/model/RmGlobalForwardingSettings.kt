package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmObject

/**
 * The account-wide forwarding targets; either may be unset.
 */
class RmGlobalForwardingSettings : RealmObject {
    var email: RmPersonalEmail? = null
    var phone: RmPersonalPhone? = null
}
