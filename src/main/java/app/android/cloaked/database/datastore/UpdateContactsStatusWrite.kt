/*
 * Sets one status on a mixed list of phone and email contacts inside a Realm write. The ids are
 * split by subtype, each group is found with its own id filter and model class, and every object
 * found gets the status value. Ids that match no stored row are skipped.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.database.model.RmPhoneContact
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.EmailContactId
import app.android.cloaked.domain.entities.PhoneContactId
import io.realm.kotlin.MutableRealm

class UpdateContactsStatusWrite(
    private val contactIds: List<ContactId>,
    private val status: ContactStatus
) : (MutableRealm) -> Unit {

    override fun invoke(realm: MutableRealm) {

        // Ids that are neither phone nor email ids pass through both filters untouched.
        val phoneContactIds = contactIds.filterIsInstance<PhoneContactId>().map { it.value }
        val phoneContacts = RealmQueryBuilder().apply {
            PhoneContactIdsFilter(phoneContactIds).invoke(this)
        }.buildQuery(RmPhoneContact::class, realm).find()

        val emailContactIds = contactIds.filterIsInstance<EmailContactId>().map { it.value }
        val emailContacts = RealmQueryBuilder().apply {
            EmailContactIdsFilter(emailContactIds).invoke(this)
        }.buildQuery(RmEmailContact::class, realm).find()
        emailContacts.forEach {
            it.status = status.value
        }

        phoneContacts.forEach {
            it.status = status.value
        }
    }
}
