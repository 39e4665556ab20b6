package labeltypes

import android.content.res.Resources
import android.provider.ContactsContract
import contacts.RelationData

/**
 * Maps a relation type to its display label by asking the platform for the standard localized
 * relation name of its typeCode. As no caller label is passed, every result is marked non-custom.
 */
class RelationLabelMapper(val resources: Resources) : (
  (RelationData.RelationType) ->
  LabeledValue<RelationData.RelationType>
) {
  override fun invoke(type: RelationData.RelationType):
    LabeledValue<RelationData.RelationType> {
    val label = ContactsContract.CommonDataKinds.Relation.getTypeLabel(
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
