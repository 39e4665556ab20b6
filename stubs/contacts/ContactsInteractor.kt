// Stand-in for the contacts library's device-contacts access (contacts-android, not served by any
// registry): query, insert, update and delete of device contacts over ContactsContract, with only
// the members DefaultContactSyncManager and ContactSyncMigration call.
package contacts

import android.content.ContentProviderOperation
import android.content.Context
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ContactsInteractor(context: Context) {
  private val resolver = context.contentResolver

  fun query() = Query()
  fun insert() = Insert()
  fun update() = Update()
  fun delete() = Delete()

  inner class Query {
    private var where: Where? = null

    fun where(block: () -> Where) {
      where = block()
    }

    /** Every device contact with its raw contacts and data rows, kept when the where matches. */
    internal fun find(): List<ContactEntry> {
      val rows = mutableMapOf<Long, MutableList<DataRow>>()
      val projection = arrayOf(
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.Data.RAW_CONTACT_ID,
        ContactsContract.Data.MIMETYPE,
        ContactsContract.Data.DATA1,
      )
      // Every Data row of every contact is read, and the where is applied in memory afterwards;
      // contacts-android instead turns its where into the SQL selection of the query.
      resolver.query(ContactsContract.Data.CONTENT_URI, projection, null, null, null)?.use { cursor ->
        while (cursor.moveToNext()) {
          rows.getOrPut(cursor.getLong(0)) { mutableListOf() }
            .add(DataRow(cursor.getLong(1), cursor.getString(2), cursor.getString(3)))
        }
      }
      // Each raw contact read here carries only its id, with no name or organization loaded; the
      // contacts-android library fills those in from the rows it reads.
      return rows.map { (id, data) ->
        ContactEntry(id, data.map { it.rawContactId }.distinct().map { RawContactEntry(it) }, data)
      }.filter { where?.matches?.invoke(it) ?: true }
    }
  }

  inner class Insert {
    private val contacts = mutableListOf<ContactData>()

    fun add(list: List<ContactData>) {
      contacts.addAll(list)
    }

    internal fun commit() {
      val ops = ArrayList<ContentProviderOperation>()
      contacts.forEach { contact ->
        val rawIndex = ops.size
        ops += ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
          .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
          .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
          .build()
        fun data(mimeType: String, vararg values: Pair<String, Any?>) {
          ops += ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawIndex)
            .withValue(ContactsContract.Data.MIMETYPE, mimeType)
            .apply { values.forEach { (column, value) -> withValue(column, value) } }
            .build()
        }
        contact.structuredName?.let { name ->
          data(
            CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
            CommonDataKinds.StructuredName.DISPLAY_NAME to name.displayName,
            CommonDataKinds.StructuredName.GIVEN_NAME to name.givenName,
            CommonDataKinds.StructuredName.FAMILY_NAME to name.familyName,
          )
        }
        contact.organization?.let { data(CommonDataKinds.Organization.CONTENT_ITEM_TYPE, CommonDataKinds.Organization.COMPANY to it.company) }
        contact.note?.let { data(CommonDataKinds.Note.CONTENT_ITEM_TYPE, CommonDataKinds.Note.NOTE to it.text) }
        contact.customFields.forEach { field ->
          data(
            CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
            CommonDataKinds.Phone.TYPE to field.type.code,
            CommonDataKinds.Phone.LABEL to field.label,
            CommonDataKinds.Phone.NUMBER to field.value,
          )
        }
      }
      if (ops.isNotEmpty()) resolver.applyBatch(ContactsContract.AUTHORITY, ops)
    }
  }

  inner class Update {
    private val contacts = mutableListOf<ContactEntry>()

    fun add(contact: ContactEntry) {
      contacts.add(contact)
    }

    /** Replaces the name and organization rows of each raw contact that was given new ones. */
    internal fun commit() {
      val ops = ArrayList<ContentProviderOperation>()
      fun replace(rawContactId: Long, mimeType: String, vararg values: Pair<String, Any?>) {
        ops += ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
          .withSelection(
            "${ContactsContract.Data.RAW_CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
            arrayOf(rawContactId.toString(), mimeType),
          )
          .build()
        ops += ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
          .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
          .withValue(ContactsContract.Data.MIMETYPE, mimeType)
          .apply { values.forEach { (column, value) -> withValue(column, value) } }
          .build()
      }
      contacts.flatMap { it.rawContacts }.forEach { raw ->
        raw.name?.let { name ->
          replace(
            raw.accountId,
            CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
            CommonDataKinds.StructuredName.DISPLAY_NAME to name.displayName,
            CommonDataKinds.StructuredName.GIVEN_NAME to name.givenName,
            CommonDataKinds.StructuredName.FAMILY_NAME to name.familyName,
          )
        }
        raw.organization?.let {
          replace(raw.accountId, CommonDataKinds.Organization.CONTENT_ITEM_TYPE, CommonDataKinds.Organization.COMPANY to it.company)
        }
      }
      if (ops.isNotEmpty()) resolver.applyBatch(ContactsContract.AUTHORITY, ops)
    }
  }

  inner class Delete {
    private val contacts = mutableListOf<ContactEntry>()

    fun add(list: List<ContactEntry>) {
      contacts.addAll(list)
    }

    internal fun commit() {
      contacts.forEach { contact ->
        resolver.delete(
          ContactsContract.RawContacts.CONTENT_URI,
          "${ContactsContract.RawContacts.CONTACT_ID} = ?",
          arrayOf(contact.id.toString()),
        )
      }
    }
  }
}

suspend fun ContactsInteractor.Query.execute(dispatcher: CoroutineDispatcher): List<ContactEntry> = withContext(dispatcher) { find() }
suspend fun ContactsInteractor.Insert.execute(dispatcher: CoroutineDispatcher) = withContext(dispatcher) { commit() }
suspend fun ContactsInteractor.Update.execute(dispatcher: CoroutineDispatcher) = withContext(dispatcher) { commit() }
suspend fun ContactsInteractor.Delete.execute(dispatcher: CoroutineDispatcher) = withContext(dispatcher) { commit() }

/** A data kind of a contact, read from the DATA1 column of its rows (the number, the note text). */
class ContactField(val mimeType: String)

object ContactFilter {
  object Name {
    val DisplayName = ContactField(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
  }

  object Phone {
    val Number = ContactField(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
  }

  object Note {
    val Text = ContactField(CommonDataKinds.Note.CONTENT_ITEM_TYPE)
  }
}

class Where(val matches: (ContactEntry) -> Boolean)

/** The contact has a row of that kind whose value is one of values. */
fun inList(field: ContactField, values: List<String>) =
  Where { contact -> contact.data.any { it.mimeType == field.mimeType && it.value in values } }

/** The contact has no row of that kind with that value. */
fun notEqual(field: ContactField, value: String) =
  Where { contact -> contact.data.none { it.mimeType == field.mimeType && it.value == value } }

/** The contact has a row of that kind with that value. */
infix fun ContactField.equal(value: String) =
  Where { contact -> contact.data.any { it.mimeType == mimeType && it.value == value } }

infix fun Where.and(other: Where) = Where { matches(it) && other.matches(it) }

infix fun Where.or(other: Where) = Where { matches(it) || other.matches(it) }
