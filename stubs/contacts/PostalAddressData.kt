// Stand-in for the contacts library's postal address data (contacts-android, not served by any
// registry).
package contacts

import android.provider.ContactsContract.CommonDataKinds.StructuredPostal

data class PostalAddressData(val type: PostalAddressType? = null, val label: String? = null) : LabelData {
  enum class PostalAddressType(override val typeCode: Int) : TypedData.Type {
    HOME(StructuredPostal.TYPE_HOME),
    WORK(StructuredPostal.TYPE_WORK),
    OTHER(StructuredPostal.TYPE_OTHER),
    CUSTOM(StructuredPostal.TYPE_CUSTOM),
    ;

    override fun isCustom(): Boolean = this == CUSTOM
  }
}
