package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm-persisted custom field; the no-arg constructor is needed so Realm can instantiate the
 * object, and defaults keep every property initialised.
 */
class RmIdentityCustomField() : RealmObject{

    /**
     * Defaults to an empty string; two unsaved fields both left empty would clash on this primary
     * key.
     */
    @PrimaryKey
    var id: String = ""
    /**
     * Whether this field is sensitive or not.
     */
    var sensitive: Boolean = false
    /**
     * The label for this field.
     */
    var label: String = ""
    /**
     * The field type
     */
    var type: String = ""
    /**
     * The text value of this field, or null.
     */
    var textValue: String? = null
    /**
     * The date value of this field, or null.
     */
    var dateValue: RealmInstant? = null

    /**
     * The address value of this field, or null.
     */
    var addressValue: RmAddress? = null

    /**
     * Leaves dateValue and addressValue null, so only text-valued fields are built this way.
     */
    constructor(sensitive: Boolean, id: String, label: String, type: String, textValue: String?) : this() {
        this.id = id
        this.sensitive = sensitive
        this.label = label
        this.type = type
        this.textValue = textValue
    }
}
