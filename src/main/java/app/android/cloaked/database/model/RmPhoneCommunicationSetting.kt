/*
 * Keeps a phone's communication filter and send rules as strings embedded in a parent Realm
 * object, defaulting to accept-all filtering and push sending.
 */
package app.android.cloaked.database.model

import app.android.cloaked.domain.entities.CommunicationFilterRule
import app.android.cloaked.domain.entities.CommunicationSendRule
import io.realm.kotlin.types.EmbeddedRealmObject

class RmPhoneCommunicationSetting: EmbeddedRealmObject {
    var filterRule: String = CommunicationFilterRule.AcceptAll.value
    var sendRule: String = CommunicationSendRule.Push.value
    var phoneId: Long = -1
}
