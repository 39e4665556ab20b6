// Stand-in for the contacts library's contact entities (contacts-android, not served by any registry):
// a new contact to insert, a device contact as read back and its phone numbers, with only the members
// DefaultContactSyncManager calls.
package contacts

import android.provider.ContactsContract.CommonDataKinds

class StructuredName(
  var displayName: String? = null,
  var givenName: String? = null,
  var familyName: String? = null,
)

class Organization(var company: String? = null)

class Note(val text: String)

enum class FieldType(val code: Int) {
  CUSTOM(CommonDataKinds.BaseTypes.TYPE_CUSTOM),
}

/** A labelled phone number of a new contact. */
class CustomField(val type: FieldType, val label: String, val value: String)

/** A contact to insert as one new raw contact. */
class ContactData(
  val customFields: List<CustomField> = emptyList(),
  val structuredName: StructuredName? = null,
  val organization: Organization? = null,
  val note: Note? = null,
)

/** One data row of a device contact: its raw contact, kind and DATA1 value. */
class DataRow(val rawContactId: Long, val mimeType: String?, val value: String?)

/**
 * A raw contact of a device contact; accountId is its row id. A name or organization set here
 * replaces the stored one when the update is executed.
 */
data class RawContactEntry(
  val accountId: Long,
  var name: StructuredName? = null,
  var organization: Organization? = null,
)

/** A device contact as read by a query. */
class ContactEntry(val id: Long, val rawContacts: List<RawContactEntry>, val data: List<DataRow>) {
  /** A copy whose raw contacts take the changes made in block. */
  fun update(block: ContactEntry.() -> Unit): ContactEntry =
    ContactEntry(id, rawContacts.map { it.copy() }, data).apply(block)
}

class PhoneNumber(val number: String)

fun ContactEntry.phoneNumbersOf(): List<PhoneNumber> =
  data.filter { it.mimeType == CommonDataKinds.Phone.CONTENT_ITEM_TYPE && it.value != null }.map { PhoneNumber(it.value!!) }

/** The name to give the raw contact with that id. */
fun buildContactName(name: StructuredName, accountId: Long): StructuredName = name

/** The organization to give the raw contact with that id. */
fun buildOrganization(organization: Organization, accountId: Long): Organization = organization
