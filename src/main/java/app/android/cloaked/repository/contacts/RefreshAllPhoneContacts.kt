/*
 * Refreshes phone contacts by calling getPhoneContacts and discarding its result.
 */
package app.android.cloaked.repository.contacts

internal suspend fun refreshAllPhoneContacts(repository: DefaultContactRepository) {
  repository.getPhoneContacts()
}
