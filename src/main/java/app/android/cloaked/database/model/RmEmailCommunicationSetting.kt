/*
 * Embedded Realm object holding one email's communication settings; both rules are stored as their
 * string values, defaulting to AcceptAll and Push.
 */
package app.android.cloaked.database.model

import app.android.cloaked.domain.entities.CommunicationFilterRule
import app.android.cloaked.domain.entities.CommunicationSendRule

import io.realm.kotlin.types.EmbeddedRealmObject

class RmEmailCommunicationSetting : EmbeddedRealmObject {
    var filterRule: String = CommunicationFilterRule.AcceptAll.value
    var sendRule: String = CommunicationSendRule.Push.value
    /**
     * Stays -1 until a real email id is assigned.
     */
    var emailId: Long = -1
}
