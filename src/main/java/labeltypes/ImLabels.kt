/*
 * Instant-messaging label provider: lists every ImProtocol with its platform label, wraps free
 * text as a custom protocol, and resolves stored IM data. Data with no protocol falls back to AIM.
 */
package labeltypes

import android.content.res.Resources
import android.provider.ContactsContract
import contacts.ImData
import contacts.ImData.ImProtocol

/**
 * Label provider of Instant Messaging [protocol][ImProtocol].
 */
object ImLabels : LabelProvider<ImData, ImProtocol> {
  val defaultType = ImProtocol.AIM

  override fun getAllTypes(resources: Resources): ArrayList<LabeledValue<ImProtocol>> {
    val protocols = ImProtocol.values()
    // Yields one entry per protocol constant, in declaration order.
    return protocols.asSequence().map(ImLabelMapper(resources)).toCollection(arrayListOf())
  }

  override fun createCustom(labelStr: String): LabeledValue<ImProtocol> =
    LabeledValue(type = ImProtocol.CUSTOM, typeLabel = labelStr, isCustom = true)

  override fun getLabel(resources: Resources, data: ImData): LabeledValue<ImProtocol> {
    val protocol = data.protocol ?: defaultType
    // protocolLabel replaces the standard name only for the platform's custom protocol code.
    val label =
      ContactsContract.CommonDataKinds.Im.getProtocolLabel(resources, protocol.typeCode, data.protocolLabel)
        .toString()
    val isCustom =
      protocol.isCustom()
    return LabeledValue(type = protocol, typeLabel = label, isCustom = isCustom)
  }
}
