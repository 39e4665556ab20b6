/*
 * Defines a Realm-stored category record, identified by a unique Long primary key.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RmCategory : RealmObject {
    @PrimaryKey
    var id : Long = 0

    var name : String = ""
    /**
     * Stores only Long ids, not linked objects, and starts empty.
     */
    var identityIds: RealmList<Long> = realmListOf()

}
