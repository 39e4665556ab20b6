/*
 * Holds one postal address as text fields, embedded in a parent Realm object rather than stored
 * alone.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.EmbeddedRealmObject

class RmAddress : EmbeddedRealmObject {
    /**
     * Every field is a non-null String defaulting to empty, so unset parts read as empty, never
     * null.
     */
    var type: String = ""
    var streetAddress: String = ""
    var unit: String = ""
    var city: String = ""
    var state: String = ""
    var postalCode: String = ""
    var country: String = ""
}
