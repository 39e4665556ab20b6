package app.android.cloaked.database.model

import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * One shared item. Which value field is set follows its type string: text, address or TOTP.
 */
class RmIdentityShareItem : EmbeddedRealmObject {
    var id: String = ""
    var label: String = ""
    var sensitive: Boolean = false
    var type: String = ""
    var textValue: String? = null
    var addressValue: RmAddress? = null
    var totpValue: RmTotpSecret? = null

    companion object {
        fun createTextItem(id: String, label: String, text: String, isSensitive: Boolean, type: String) =
            RmIdentityShareItem().apply {
                this.id = id
                this.label = label
                this.textValue = text
                this.sensitive = isSensitive
                this.type = type
            }

        fun createAddressItem(id: String, label: String, address: RmAddress, isSensitive: Boolean, type: String) =
            RmIdentityShareItem().apply {
                this.id = id
                this.label = label
                this.addressValue = address
                this.sensitive = isSensitive
                this.type = type
            }

        fun createTotpItem(id: String, label: String, totp: RmTotpSecret, isSensitive: Boolean, type: String) =
            RmIdentityShareItem().apply {
                this.id = id
                this.label = label
                this.totpValue = totp
                this.sensitive = isSensitive
                this.type = type
            }
    }
}
