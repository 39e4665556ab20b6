// Stand-in for the contacts library's event data (contacts-android, not served by any registry).
package contacts

import android.provider.ContactsContract.CommonDataKinds.Event

data class EventData(val type: EventType? = null, val label: String? = null) : LabelData {
  enum class EventType(override val typeCode: Int) : TypedData.Type {
    BIRTHDAY(Event.TYPE_BIRTHDAY),
    ANNIVERSARY(Event.TYPE_ANNIVERSARY),
    OTHER(Event.TYPE_OTHER),
    CUSTOM(Event.TYPE_CUSTOM),
    ;

    override fun isCustom(): Boolean = this == CUSTOM
  }
}
