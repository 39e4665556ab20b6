package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * A stored TOTP secret, keyed by the id of the field or shared item that carries it.
 */
class RmTotpSecret : RealmObject {
    @PrimaryKey
    var id: String = ""
    var secret: String = ""
}
