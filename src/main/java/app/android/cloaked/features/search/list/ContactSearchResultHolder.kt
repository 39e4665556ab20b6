/*
 * Represents the "Contacts" section of search results: it pairs the query text with its matching
 * contacts. equals and hashCode are hand-written so that two holders with the same query and the
 * same contacts compare equal.
 */
package app.android.cloaked.features.search.list

class ContactSearchResultHolder(
  val searchText: String,
  contactList: ArrayList<ContactViewHolder>,
) :
    SearchResultHolder(text = "Contacts") {

  /**
   * This exposes the list as a read-only List, but it is the same ArrayList passed in, not a copy.
   */
  val contactList: List<ContactViewHolder> = contactList

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ContactSearchResultHolder) return false
    if (searchText != other.searchText) return false
    if (contactList != other.contactList) return false
    return true
  }

  override fun hashCode(): Int {
    // Combines the same two fields that equals compares, so equal holders get equal hashes.
    return searchText.hashCode() * 31 + contactList.hashCode()
  }

  override fun toString(): String {
    return "ContactSearchResultHolder(searchText=$searchText, contactList=$contactList)"
  }
}
