/*
 * Realm object storing one identity's email, text and call communication settings.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RmIdentityCommunicationSettings : RealmObject {

    /**
     * Primary key, so Realm keeps at most one record per identityId.
     */
    @PrimaryKey
    var identityId: Long = 0

    var forEmails: RmEmailCommunicationSetting? = null

    var forTexts: RmPhoneCommunicationSetting? = null

    var forCalls: RmPhoneCommunicationSetting? = null
}
