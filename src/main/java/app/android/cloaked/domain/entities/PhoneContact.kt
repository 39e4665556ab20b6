/*
 * Models a contact reached through a phone identity by mapping first name, last name and
 * identityID onto the base Contact's display name, secondary text and timestamp. A sender label is
 * built lazily from the names, and the private title falls back to the formatted cloaked contact
 * phone when that label is empty.
 */
package app.android.cloaked.domain.entities

import app.android.cloaked.common.formatPhoneNumber

import java.time.LocalDateTime

import kotlinx.parcelize.Parcelize

@Parcelize
data class PhoneContact(
    val id: PhoneContactId,
    val firstName: String,
    val lastName: String,
    override val status: ContactStatus,
    val identityID: Long,
    val cloakedContactPhone: String,
    val originalPhone: String,
    val originalName: String,
    val company: String?,
    val location: String,
    val updatedAt: LocalDateTime,
): Contact(
    contactId = id,
    displayName = firstName,
    secondaryText = lastName,
    status = status,
    timestamp = identityID
) {

    override val displayName: String
        get() = firstName
    override val secondaryText: String
        get() = lastName
    /**
     * This returns identityID, not updatedAt.
     */
    override val timestamp: Long
        get() = identityID

    /**
     * The status is not checked here, so an UNKNOWN contact can have a name and still have an
     * empty senderName.
     */
    fun hasName() : Boolean {
        return firstName.isNotEmpty() || lastName.isNotEmpty()
    }

    /**
     * This is empty whenever the status is UNKNOWN. Otherwise "John" and "Doe" give "John Doe",
     * and only "Doe" gives "Doe" with no leading space.
     */
    val senderName : String by lazy {
        buildString {
            if (status != ContactStatus.UNKNOWN) {
                val fName = this@PhoneContact.firstName
                val lName = this@PhoneContact.lastName
                if (fName.isNotEmpty()) {
                    append(fName)
                    if (lName.isNotEmpty()) append(" ")
                }
                if (lName.isNotEmpty())
                    append(lName)

            }
        }
    }

    private val title : String by lazy {
        senderName.ifEmpty {
            formatPhoneNumber(cloakedContactPhone)
        }
    }

    companion object {
        val sample = PhoneContact(
            id = PhoneContactId(0L),
            identityID = 0L,
            firstName = "John",
            lastName = "Doe",
            cloakedContactPhone = "+15051234567",
            originalPhone = "+16177654321",
            status = ContactStatus.APPROVED,
            originalName = "",
            company = "",
            location = "Massachusetts",
            updatedAt = LocalDateTime.now()
        )
    }

}
