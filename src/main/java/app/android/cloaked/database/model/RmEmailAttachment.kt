/*
 * Stores one email attachment as a Realm object with a Long key and nullable text fields that
 * default to empty strings.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class RmEmailAttachment : RealmObject {
    /**
     * Realm requires id to be unique among stored attachments, and it defaults to 0.
     */
    @PrimaryKey
    var id: Long = 0
    var name: String? = ""
    var fileName: String? = ""
    var contentType: String? = ""
    var url: String? = ""
}
