// Stand-in for the contacts library's phone data (contacts-android, not served by any registry).
package contacts

import android.provider.ContactsContract.CommonDataKinds.Phone

data class PhoneData(val type: PhoneType? = null, val label: String? = null) : LabelData {
  enum class PhoneType(override val typeCode: Int) : TypedData.Type {
    HOME(Phone.TYPE_HOME),
    MOBILE(Phone.TYPE_MOBILE),
    WORK(Phone.TYPE_WORK),
    FAX_WORK(Phone.TYPE_FAX_WORK),
    FAX_HOME(Phone.TYPE_FAX_HOME),
    PAGER(Phone.TYPE_PAGER),
    OTHER(Phone.TYPE_OTHER),
    CALLBACK(Phone.TYPE_CALLBACK),
    CAR(Phone.TYPE_CAR),
    COMPANY_MAIN(Phone.TYPE_COMPANY_MAIN),
    ISDN(Phone.TYPE_ISDN),
    MAIN(Phone.TYPE_MAIN),
    OTHER_FAX(Phone.TYPE_OTHER_FAX),
    RADIO(Phone.TYPE_RADIO),
    TELEX(Phone.TYPE_TELEX),
    TTY_TDD(Phone.TYPE_TTY_TDD),
    WORK_MOBILE(Phone.TYPE_WORK_MOBILE),
    WORK_PAGER(Phone.TYPE_WORK_PAGER),
    ASSISTANT(Phone.TYPE_ASSISTANT),
    MMS(Phone.TYPE_MMS),
    CUSTOM(Phone.TYPE_CUSTOM),
    ;

    override fun isCustom(): Boolean = this == CUSTOM
  }
}
