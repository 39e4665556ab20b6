package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmObject

// Realm model holding the app instance id together with the previous and current device tokens.
class RmUserDeviceInfo : RealmObject {
    /**
     * Nullable, yet a new object starts with empty strings, not null.
     */
    var instanceID: String? = ""

    var oldDeviceToken: String? = ""

    var newDeviceToken: String? = ""

    companion object {
        fun create(instanceID: String?, pushToken: String?): RmUserDeviceInfo =
            RmUserDeviceInfo().apply {
                this.instanceID = instanceID
                this.newDeviceToken = pushToken
            }
    }
}
