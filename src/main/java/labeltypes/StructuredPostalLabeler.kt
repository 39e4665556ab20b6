/*
 * Maps a postal-address type to its display label through the platform's structured-postal type
 * names for its typeCode. No caller label is supplied, so each result is marked non-custom;
 * PostalAddressLabels uses it to list all types.
 */
package labeltypes

import android.content.res.Resources
import android.provider.ContactsContract
import contacts.PostalAddressData.PostalAddressType

class StructuredPostalLabeler(val resources: Resources) : (
  (PostalAddressType) -> LabeledValue<PostalAddressType>
) {
  override fun invoke(type: PostalAddressType):
    LabeledValue<PostalAddressType> {
    val label = ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabel(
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
