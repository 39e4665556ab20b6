/*
 * Event label provider: lists every EventType with its platform label, wraps free text as a custom
 * label, and resolves the label of stored event data. Data with no type falls back to BIRTHDAY.
 */
package labeltypes

import android.content.res.Resources
import android.provider.ContactsContract
import contacts.EventData
import contacts.EventData.EventType

/**
 * Label provider of Event [type][EventType].
 */
object EventLabels : LabelProvider<EventData, EventType> {
  val defaultType = EventType.BIRTHDAY

  override fun getAllTypes(resources: Resources): ArrayList<LabeledValue<EventType>> {
    val eventTypes = EventType.values()
    // Yields one entry per enum constant, in declaration order.
    return eventTypes.asSequence().map(EventLabelMapper(resources)).toCollection(arrayListOf())
  }

  override fun createCustom(labelStr: String): LabeledValue<EventType> =
    LabeledValue(
      type = EventType.CUSTOM,
      typeLabel = labelStr,
      isCustom = true,
    )

  override fun getLabel(resources: Resources, data: EventData): LabeledValue<EventType> {
    val type = data.type ?: defaultType
    // data.label is used only when the code is the platform's custom code.
    val label =
      ContactsContract.CommonDataKinds.Event
        .getTypeLabel(resources, type.typeCode, data.label)
        .toString()
    val isCustom =
      type.isCustom()
    return LabeledValue(type = type, typeLabel = label, isCustom = isCustom)
  }
}
