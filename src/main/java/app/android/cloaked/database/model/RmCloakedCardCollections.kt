/*
 * An embedded Realm record pairing a status string with an Int amount; Realm needs the no-argument
 * constructor, whose defaults are empty and zero.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.EmbeddedRealmObject

public class RmCloakedCardCollections : EmbeddedRealmObject {
    public var status: String = ""
    public var amount: Int = 0

    public constructor() : super()
    public constructor(status: String, amount: Int) : this() {
        this.status = status
        this.amount = amount
    }

}
