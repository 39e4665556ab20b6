/*
 * Email label provider: lists every EmailType with its platform label, wraps free text as a custom
 * label, and resolves the label of stored email data. Data with no type falls back to HOME.
 */
package labeltypes

import android.content.res.Resources
import android.provider.ContactsContract
import contacts.EmailData
import contacts.EmailData.EmailType

/**
 * Label provider of Email [type][EmailType].
 */
object EmailLabels : LabelProvider<EmailData, EmailType> {
  val defaultType = EmailType.HOME

  override fun getAllTypes(resources: Resources): ArrayList<LabeledValue<EmailType>> {
    val emailTypes = EmailType.values()
    // One entry per enum constant, in declaration order, collected into a new list.
    return emailTypes.asSequence().map(EmailLabelMapper(resources)).toCollection(arrayListOf())
  }

  override fun createCustom(labelStr: String): LabeledValue<EmailType> =
    LabeledValue(type = EmailType.CUSTOM, typeLabel = labelStr, isCustom = true)

  override fun getLabel(resources: Resources, data: EmailData): LabeledValue<EmailType> {
    val type = data.type ?: defaultType
    // The stored label replaces the standard name only when the code is the platform's custom
    // code.
    val label =
      ContactsContract.CommonDataKinds.Email.getTypeLabel(resources, type.typeCode, data.label)
        .toString()
    val isCustom =
      type.isCustom()
    return LabeledValue(type = type, typeLabel = label, isCustom = isCustom)
  }
}
