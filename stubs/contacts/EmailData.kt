// Stand-in for the contacts library's email data (contacts-android, not served by any registry).
package contacts

import android.provider.ContactsContract.CommonDataKinds.Email

data class EmailData(val type: EmailType? = null, val label: String? = null) : LabelData {
  enum class EmailType(override val typeCode: Int) : TypedData.Type {
    HOME(Email.TYPE_HOME),
    WORK(Email.TYPE_WORK),
    OTHER(Email.TYPE_OTHER),
    MOBILE(Email.TYPE_MOBILE),
    CUSTOM(Email.TYPE_CUSTOM),
    ;

    override fun isCustom(): Boolean = this == CUSTOM
  }
}
