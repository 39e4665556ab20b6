/*
 * Checks the label providers against the platform's own ContactsContract label strings, read from
 * Robolectric's resources, so expected texts are computed rather than written out. A built-in type
 * takes the platform label and ignores any label the data carries. A CUSTOM type shows the data's
 * own label and is marked custom. Data with no type falls back to its provider's default type.
 */
package labeltypes

import android.app.Application
import android.content.res.Resources
import android.provider.ContactsContract
import androidx.test.core.app.ApplicationProvider
import contacts.EmailData
import contacts.EmailData.EmailType
import contacts.ImData
import contacts.ImData.ImProtocol
import contacts.PhoneData
import contacts.PhoneData.PhoneType
import contacts.RelationData
import contacts.RelationData.RelationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LabelProvidersTest {
  private val resources: Resources = ApplicationProvider.getApplicationContext<Application>().resources

  /**
   * The null third argument supplies no user label, so only the built-in text for the type is
   * returned.
   */
  private fun phoneLabel(type: Int) =
    ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, type, null).toString()

  @Test
  fun labelsAPhoneNumberWithThePlatformNameOfItsType() {
    val labeled = PhoneLabels.getLabel(resources, PhoneData(PhoneType.WORK, label = "ignored"))

    assertEquals(LabeledValue(PhoneType.WORK, phoneLabel(ContactsContract.CommonDataKinds.Phone.TYPE_WORK), false), labeled)
    // LabeledValue's toString gives the label text.
    assertEquals("Work", labeled.toString())
  }

  @Test
  fun aCustomTypeShowsTheUsersOwnLabelAndIsCustom() {
    val labeled = RelationLabels.getLabel(resources, RelationData(RelationType.CUSTOM, label = "Coach"))

    assertEquals(LabeledValue(RelationType.CUSTOM, "Coach", true), labeled)
    // createCustom builds the same custom shape from a bare label, with the type EmailType.CUSTOM.
    assertEquals(LabeledValue(EmailType.CUSTOM, "Spam box", true), EmailLabels.createCustom("Spam box"))
  }

  @Test
  fun aMissingTypeFallsBackToTheProvidersDefault() {
    assertEquals(PhoneType.MOBILE, PhoneLabels.getLabel(resources, PhoneData()).type)
    assertEquals(EmailType.HOME, EmailLabels.getLabel(resources, EmailData()).type)
    // Instant messaging labels come from the protocol, not from a type
    val im = ImLabels.getLabel(resources, ImData(protocolLabel = "ignored"))
    assertEquals(ImProtocol.AIM, im.type)
    assertEquals(
      ContactsContract.CommonDataKinds.Im.getProtocolLabel(resources, ContactsContract.CommonDataKinds.Im.PROTOCOL_AIM, null).toString(),
      im.typeLabel,
    )
  }

  @Test
  fun allTypesAreListedInOrderWithBuiltInLabelsAndNoneIsCustom() {
    val all = PhoneLabels.getAllTypes(resources)

    // The listed types match PhoneType.values() in declaration order.
    assertEquals(PhoneType.values().toList(), all.map { it.type })
    all.forEach { assertFalse(it.isCustom) }
    // Even CUSTOM is listed with the platform text for TYPE_CUSTOM and is not marked custom.
    assertEquals(phoneLabel(ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM), all.last().typeLabel)
    // More than one distinct label rules out every entry resolving to the same text.
    assertTrue(all.map { it.typeLabel }.toSet().size > 1)
  }
}
