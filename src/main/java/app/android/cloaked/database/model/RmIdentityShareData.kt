package app.android.cloaked.database.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

/**
 * A cloak's share: the shared items and the flattened encryption keys that open them.
 */
class RmIdentityShareData : RealmObject {
    var id: Long = 0
    var data: RealmList<RmIdentityShareItem> = realmListOf()
    var privateKey: String = ""
    var publicKey: String = ""
    var password: String = ""
    var salt: String = ""
    var oneTimeView: Boolean = false
    var hasFullPermission: Boolean = false
    var url: String = ""
    var expiresAt: RealmInstant = RealmInstant.now()
    var createdAt: RealmInstant = RealmInstant.now()
    var updatedAt: RealmInstant = RealmInstant.now()

    companion object {
        fun create(
            id: Long,
            data: RealmList<RmIdentityShareItem>,
            privateKey: String,
            publicKey: String,
            password: String,
            salt: String,
            oneTimeView: Boolean,
            hasFullPermission: Boolean,
            url: String,
            expiresAt: RealmInstant,
            createdAt: RealmInstant,
            updatedAt: RealmInstant,
        ): RmIdentityShareData = RmIdentityShareData().apply {
            this.id = id
            this.data = data
            this.privateKey = privateKey
            this.publicKey = publicKey
            this.password = password
            this.salt = salt
            this.oneTimeView = oneTimeView
            this.hasFullPermission = hasFullPermission
            this.url = url
            this.expiresAt = expiresAt
            this.createdAt = createdAt
            this.updatedAt = updatedAt
        }
    }
}
