/*
 * Function object that turns a list of phone contact responses into contact entities using the
 * repository's phone mapper.
 */
package app.android.cloaked.repository.contacts

import app.android.cloaked.mapper.mapToEntities

internal class AllPhoneContactsMapping(private val repository: DefaultContactRepository) :
  (List<PhoneContactResponse>) -> List<ContactEntity> {
  override fun invoke(list: List<PhoneContactResponse>): List<ContactEntity> {
    return mapToEntities(repository.phoneMapper, list)
  }
}
