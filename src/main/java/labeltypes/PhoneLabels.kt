/*
 * Phone label provider: lists every PhoneType with its platform label, wraps free text as a custom
 * label, and resolves the label of stored phone data. Data with no type falls back to MOBILE.
 */
package labeltypes

import android.content.res.Resources
import android.provider.ContactsContract
import contacts.PhoneData
import contacts.PhoneData.PhoneType

/**
 * Label provider of Phone [type][PhoneType].
 */
object PhoneLabels : LabelProvider<PhoneData, PhoneType> {
  val defaultType = PhoneType.MOBILE

  override fun getAllTypes(resources: Resources): ArrayList<LabeledValue<PhoneType>> {
    val phoneTypes = PhoneType.values()
    // Yields one entry per enum constant, in declaration order.
    return phoneTypes.asSequence().map(PhoneLabelMapper(resources)).toCollection(arrayListOf())
  }

  override fun createCustom(labelStr: String): LabeledValue<PhoneType> =
    LabeledValue(
      PhoneType.CUSTOM,
      labelStr,
      isCustom = true,
    )

  override fun getLabel(resources: Resources, data: PhoneData): LabeledValue<PhoneType> {
    val type = data.type ?: defaultType
    // data.label is substituted only when the code is the custom code.
    val label =
      ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, type.typeCode, data.label)
        .toString()
    val isCustom =
      type.isCustom()
    return LabeledValue(type = type, typeLabel = label, isCustom = isCustom)
  }
}
