/*
 * Maps an instant-messaging protocol to its display label by asking the platform for the localized
 * protocol name of its typeCode. Every result is marked non-custom, since no caller label is
 * supplied.
 */
package labeltypes

import android.content.res.Resources
import android.provider.ContactsContract
import contacts.ImData.ImProtocol

class ImLabelMapper(val resources: Resources) : (ImProtocol) -> LabeledValue<ImProtocol> {
  override fun invoke(protocol: ImProtocol):
    LabeledValue<ImProtocol> {
    val label =
      ContactsContract.CommonDataKinds.Im
        .getProtocolLabel(resources, protocol.typeCode, null)
        .toString()

    return LabeledValue(
      type = protocol,
      typeLabel = label,
      isCustom = false,
    )
  }
}
