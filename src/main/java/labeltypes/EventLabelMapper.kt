/*
 * Maps an event type to its display label through the platform's standard localized name for its
 * typeCode. Because no caller label is passed, each result is marked non-custom.
 */
package labeltypes

import android.content.res.Resources
import android.provider.ContactsContract
import contacts.EventData.EventType

class EventLabelMapper(val resources: Resources) : (
  (EventType) ->
  LabeledValue<EventType>
) {
  override fun invoke(type: EventType):
    LabeledValue<EventType> {
    val label = ContactsContract.CommonDataKinds.Event.getTypeLabel(
      resources,
      type.typeCode,
      null,
    )
      .toString()

    return LabeledValue(
      type = type,
      typeLabel = label,
      isCustom = false,
    )
  }
}
