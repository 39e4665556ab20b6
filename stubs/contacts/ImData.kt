// Stand-in for the contacts library's instant-messaging data (contacts-android, not served by any
// registry).
package contacts

import android.provider.ContactsContract.CommonDataKinds.Im

data class ImData(val protocol: ImProtocol? = null, val protocolLabel: String? = null) : LabelData {
  enum class ImProtocol(override val typeCode: Int) : TypedData.Type {
    AIM(Im.PROTOCOL_AIM),
    MSN(Im.PROTOCOL_MSN),
    YAHOO(Im.PROTOCOL_YAHOO),
    SKYPE(Im.PROTOCOL_SKYPE),
    QQ(Im.PROTOCOL_QQ),
    GOOGLE_TALK(Im.PROTOCOL_GOOGLE_TALK),
    ICQ(Im.PROTOCOL_ICQ),
    JABBER(Im.PROTOCOL_JABBER),
    NETMEETING(Im.PROTOCOL_NETMEETING),
    CUSTOM(Im.PROTOCOL_CUSTOM),
    ;

    override fun isCustom(): Boolean = this == CUSTOM
  }
}
