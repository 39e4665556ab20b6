/*
 * Realm-persisted model that stores three token strings, each empty until assigned.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmObject

class RmAccessToken : RealmObject {
    var token: String = ""
    var refreshToken: String = ""
    var tokenType: String = ""
}
