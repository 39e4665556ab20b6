/*
 * Postal-address label provider: lists every PostalAddressType through StructuredPostalLabeler,
 * wraps free text as a custom label, and resolves the label of stored address data. Data with no
 * type falls back to HOME, and the stored label matters only for the custom type.
 */
package labeltypes

import android.content.res.Resources
import android.provider.ContactsContract
import contacts.PostalAddressData
import contacts.PostalAddressData.PostalAddressType

/**
 * Label provider of Postal address [type][PostalAddressType].
 */
object PostalAddressLabels : LabelProvider<PostalAddressData, PostalAddressType> {
  val defaultType = PostalAddressType.HOME

  override fun getAllTypes(resources: Resources): ArrayList<LabeledValue<PostalAddressType>> {
    val postalAddressType = PostalAddressType.values()
    // Yields one entry per enum constant, in declaration order, each marked non-custom.
    return postalAddressType.asSequence().map(StructuredPostalLabeler(resources)).toCollection(arrayListOf())
  }

  override fun createCustom(labelStr: String): LabeledValue<PostalAddressType> =
    LabeledValue(type = PostalAddressType.CUSTOM, typeLabel = labelStr, isCustom = true)

  override fun getLabel(resources: Resources, data: PostalAddressData): LabeledValue<PostalAddressType> {
    val type = data.type ?: defaultType
    val label =
      ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabel(
        resources,
        type.typeCode,
        data.label,
      )
        .toString()
    val isCustom = type.isCustom()
    return LabeledValue(type = type, typeLabel = label, isCustom = isCustom)
  }
}
