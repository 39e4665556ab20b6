/*
 * Looks up the platform's standard localized phone-type name for each type's typeCode and wraps it
 * as a LabeledValue. No caller label is passed, so every result is marked non-custom.
 */
package labeltypes

import android.content.res.Resources
import android.provider.ContactsContract
import contacts.PhoneData.PhoneType

// Map the types to their displayable names
class PhoneLabelMapper(val resources: Resources) : (PhoneType) -> LabeledValue<PhoneType> {
  override fun invoke(type: PhoneType):
    LabeledValue<PhoneType> {
    val label = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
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
