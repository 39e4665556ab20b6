/*
 * Relation label provider: lists every RelationType with its platform label, wraps free text as a
 * custom label, and resolves the label of stored relation data. Data with no type falls back to
 * ASSISTANT.
 */
package labeltypes

import android.content.res.Resources
import android.provider.ContactsContract
import contacts.RelationData
import contacts.RelationData.RelationType

/**
 * Label provider of Relation [type][RelationType].
 */
object RelationLabels : LabelProvider<RelationData, RelationType> {
  val defaultType = RelationType.ASSISTANT

  override fun getAllTypes(resources: Resources): ArrayList<LabeledValue<RelationType>> {
    val eventTypes = RelationType.values()
    // Yields one entry per enum constant, in declaration order.
    return eventTypes.asSequence().map(RelationLabelMapper(resources)).toCollection(arrayListOf())
  }

  override fun createCustom(labelStr: String): LabeledValue<RelationType> =
    LabeledValue(
      type = RelationType.CUSTOM,
      typeLabel = labelStr,
      isCustom = true,
    )

  override fun getLabel(resources: Resources, data: RelationData): LabeledValue<RelationType> {
    val type = data.type ?: defaultType
    val label =
      ContactsContract.CommonDataKinds.Relation
        .getTypeLabel(resources, type.typeCode, data.label)
        .toString()
    val isCustom =
      type.isCustom()
    return LabeledValue(type = type, typeLabel = label, isCustom = isCustom)
  }
}
