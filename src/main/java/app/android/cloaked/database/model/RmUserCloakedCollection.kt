/*
 * Realm-stored record pairing an API URL with a collection name.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

public class RmUserCloakedCollection : RealmObject {
    /**
     * Realm keeps this unique per stored object; it stays 0 until assigned.
     */
    @PrimaryKey
    public var id: Int = 0
    public var apiURL: String = ""
    public var collectionName: String = ""
}
