/*
 * Builds a Realm query that selects activities whose linked contact has the UNKNOWN status. It can
 * narrow the results to one activity type and one identity, sorts them newest first and caps them
 * at a limit. The object is used as a function that takes a RealmQueryBuilder and adds clauses to
 * it in a fixed order: type filter, identity filter, status condition, then sort and limit.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.ContactStatus
import io.realm.kotlin.query.Sort

internal class ActivitiesByContactStatusQuery(
    private val type: ActivityType?,
    private val identityId: Long?,
    private val store: RealmActivityDataStore,
    private val limit: Int?,
) : (RealmQueryBuilder) -> Unit {
    /**
     * The status is fixed here rather than passed in, so every query built by this class matches
     * only contacts in this one status.
     */
    private val status = ContactStatus.UNKNOWN

    override fun invoke(filter: RealmQueryBuilder) {
        // The store's type clause and its endGroup are added only when a type is given; a null
        // type skips both.
        type?.let {
            store.filter(
                filter,
                listOf(type)
            )
            filter.endGroup()
        }
        // A null identityId leaves the query open to activities of every identity.
        identityId?.let {
            filter.equalTo(identityId, "identityId")
            filter.endGroup()
        }

        // Without a type, activities of every kind whose contact has the status match
        when (type) {
            // A message matches only when it has message content, that content has a phone
            // contact, and the contact's status equals the fixed status.
            ActivityType.Message -> {
                filter.append("(")
                    .field("messageContent")
                    .append("AND")
                    .field("messageContent.phoneContact")
                    .append("AND")
                    .equalTo(status.value, "messageContent.phoneContact.status")
                    .isNotNull("messageContent.phoneContact")
                    .append(")")
            }

            // Same shape as the message branch, but it checks the email's sender contact instead
            // of a phone contact.
            ActivityType.Email -> {
                filter.append("(")
                    .field("emailContent")
                    .append("AND")
                    .field("emailContent.senderContact")
                    .append("AND")
                    .equalTo(status.value, "emailContent.senderContact.status")
                    .isNotNull("emailContent.senderContact")
                    .append(")")
            }

            ActivityType.Call -> {
                filter.append("(")
                    .field("callContent")
                    .append("AND")
                    .field("callContent.phoneContact")
                    .append("AND")
                    .equalTo(status.value, "callContent.phoneContact.status")
                    .isNotNull("callContent.phoneContact")
                    .append(")")
            }

            else -> {
                // This branch runs for a null type and for any other ActivityType value. It ORs
                // the three content alternatives, each grouped in its own parentheses, so an
                // activity matches if any one of them holds.
                val statusValue = status.value
                filter.append("(")
                    .append("(")
                    .field("emailContent")
                    .append("AND")
                    .field("emailContent.senderContact")
                    .append("AND")
                    .equalTo(statusValue, "emailContent.senderContact.status")
                    .append(")")
                    .append("OR")
                    .append("(")
                    .field("messageContent")
                    .append("AND")
                    .field("messageContent.phoneContact")
                    .append("AND")
                    .equalTo(statusValue, "messageContent.phoneContact.status")
                    .append(")")
                    .append("OR")
                    .append("(")
                    .field("callContent")
                    .append("AND")
                    .field("callContent.phoneContact")
                    .append("AND")
                    .equalTo(statusValue, "callContent.phoneContact.status")
                    .append(")")
                    .append(")")
            }
        }
        // Sorting comes before the limit, so the limit keeps the newest matches; with a limit of
        // 20, the 20 most recently created activities are returned.
        filter.sort("createdAt", Sort.DESCENDING)
        filter.limit(limit)
    }
}
