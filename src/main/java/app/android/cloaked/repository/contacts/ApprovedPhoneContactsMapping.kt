/*
 * Function object that maps phone contact responses to contact entities with the repository's
 * phone mapper, for callers that expect a list-to-list function.
 */
package app.android.cloaked.repository.contacts

import app.android.cloaked.mapper.mapToEntities

internal class ApprovedPhoneContactsMapping(private val repository: DefaultContactRepository) :
  (List<PhoneContactResponse>) -> List<ContactEntity> {
  override fun invoke(list: List<PhoneContactResponse>): List<ContactEntity> {
    return mapToEntities(repository.phoneMapper, list)
  }
}
