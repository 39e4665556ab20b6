// Stand-in for the contacts library's data kinds (contacts-android, not served by any registry):
// only what labeltypes uses. Type codes are ContactsContract.CommonDataKinds' TYPE_* values.
package contacts

/** A contact data row that has a type. */
interface TypedData {
  /** A data kind's type: its ContactsContract type code, CUSTOM when the label is the user's own. */
  interface Type {
    val typeCode: Int

    fun isCustom(): Boolean
  }
}

/** A contact data row that has a type and, for a custom type, its own label. */
interface LabelData : TypedData
