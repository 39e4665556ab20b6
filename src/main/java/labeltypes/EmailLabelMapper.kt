/*
 * Maps an email type to its display label by asking the platform for the standard localized name
 * of its typeCode; no caller label is passed, so every result is marked non-custom.
 */
package labeltypes

import android.content.res.Resources
import android.provider.ContactsContract
import contacts.EmailData.EmailType

class EmailLabelMapper(val resources: Resources) : (EmailType) -> LabeledValue<EmailType> {
  override fun invoke(type: EmailType):
    LabeledValue<EmailType> {
    val label = ContactsContract.CommonDataKinds.Email.getTypeLabel(
      resources,
      type.typeCode,
      null,
    )
      .toString()
    return LabeledValue(type = type, typeLabel = label, isCustom = false)
  }
}
