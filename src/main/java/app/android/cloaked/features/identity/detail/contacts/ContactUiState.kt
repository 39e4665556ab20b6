/*
 * Turns one Contact, email or phone, into the values a contact row shows: a display name with
 * several fallbacks, type tags, original and cloaked contact values, and flags. Lazy properties
 * compute on first read. displayName reads cloakedInformation, and hasCloakedInformation reads it
 * during construction, which works because its delegate is declared earlier.
 */
package app.android.cloaked.features.identity.detail.contacts

import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.Contact
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.domain.entities.initials

import kotlin.math.max
import kotlin.math.min

data class ContactUiState(
    val contact: Contact,
    val allowBlock: Boolean,
) {
    val contactId = contact.contactId

    /**
     * Uses the first non-empty of these: display name plus secondary text, then the original name,
     * then the formatted cloaked value, and finally a partly masked original value.
     */
    val displayName by lazy {
        val displayName = contact.displayName
        val secondaryText = contact.secondaryText
        StringBuilder("")
            .apply {
                // A space goes in only when both parts exist: "Ann" and "Work" give "Ann Work",
                // while "" and "Work" give "Work".
                if (displayName.isNotEmpty()) {
                    append(displayName)
                    if (secondaryText.isNotEmpty()) {
                        append(" ")
                    }
                }
                if (secondaryText.isNotEmpty()) {
                    append(secondaryText)
                }
            }
            .toString()
            .takeIf { it.isNotEmpty() }
            ?: when (contact) {
                is EmailContact -> contact.originalName.takeIf { it.isNotEmpty() }
                is PhoneContact -> contact.originalName.takeIf { it.isNotEmpty() }
            }
            ?: if (cloakedInformation.isNotEmpty()) {
                cloakedInformation
            } else {
                when (contact) {
                    is EmailContact -> {
                        val localPart = contact.originalEmail.substringBefore("@")
                        // With no "@", substringAfter returns the whole address, so "abc" gives
                        // "•••@abc".
                        val domain = contact.originalEmail.substringAfter("@", contact.originalEmail)

                        // Hide up to the last five characters of the local part
                        val maskedLocalPart =
                            localPart.replaceRange(
                                startIndex = max(0, localPart.length - 5),
                                endIndex = localPart.length,
                                replacement = "•".repeat(min(localPart.length, 5)),
                            )

                        "$maskedLocalPart@$domain"
                    }

                    is PhoneContact -> {
                        val formattedPhone = formatPhoneNumber(contact.originalPhone)
                        // Splits at the last space. If the formatted text were "+1 5551234",
                        // countryCode is "+1" and the rest is "5551234", which masks to "555••••"
                        // and yields "+1 555••••". With no space, both values equal the whole
                        // text.
                        val countryCode = formattedPhone.substringBeforeLast(" ", formattedPhone)
                        val phoneWithoutCountryCode =
                            formattedPhone.substringAfterLast(" ", formattedPhone).takeIf { it != countryCode }
                                ?: countryCode

                        // Hide up to the last four digits of the number
                        val maskedNumber =
                            phoneWithoutCountryCode.replaceRange(
                                startIndex = max(0, phoneWithoutCountryCode.length - 4),
                                endIndex = phoneWithoutCountryCode.length,
                                replacement = "•".repeat(min(phoneWithoutCountryCode.length, 4)),
                            )

                        // Equal parts mean there was no space, so only the masked whole number is
                        // shown; for example, "5551234" gives "555••••".
                        if (phoneWithoutCountryCode != countryCode) {
                            "$countryCode $maskedNumber"
                        } else {
                            maskedNumber
                        }
                    }
                }
            }
    }

    /**
     * True when any of the name sources that displayName tries first is non-empty, meaning
     * displayName does not fall back to the cloaked or masked value.
     */
    val isNamed by lazy {
        contact.displayName.isNotEmpty() ||
            contact.secondaryText.isNotEmpty() ||
            when (contact) {
                is EmailContact -> contact.originalName.isNotEmpty()
                is PhoneContact -> contact.originalName.isNotEmpty()
            }
    }

    val isBlocked = contact.status == ContactStatus.BLOCKED

    /**
     * Initials of the combined label, or an empty string when the label is null.
     */
    val normalizedInfo =
        contact.combinedLabel
            ?.initials()
            .orEmpty()

    val contactType =
        when (contact) {
            is EmailContact -> ContactType.EMAIL
            is PhoneContact -> ContactType.PHONE
        }

    /**
     * Only phone contacts carry a location; email contacts always get an empty string.
     */
    val secondaryValue =
        when (contact) {
            is PhoneContact -> contact.location
            is EmailContact -> ""
        }

    val activityType =
        when (contact) {
            is EmailContact -> ActivityType.Email
            is PhoneContact -> ActivityType.Call
        }

    val originalInformation by lazy {
        when (contact) {
            is EmailContact -> contact.originalEmail
            is PhoneContact -> formatPhoneNumber(contact.originalPhone)
        }
    }

    /**
     * Raw cloaked value; cloakedInformation below formats the phone variant.
     */
    val cloakedInformationWithoutFormat by lazy {
        when (contact) {
            is EmailContact -> contact.cloakedContactEmail
            is PhoneContact -> contact.cloakedContactPhone
        }
    }

    val cloakedInformation by lazy {
        when (contact) {
            is EmailContact -> contact.cloakedContactEmail
            is PhoneContact -> formatPhoneNumber(contact.cloakedContactPhone)
        }
    }

    /**
     * Evaluated at construction, which forces cloakedInformation immediately.
     */
    val hasCloakedInformation = cloakedInformation.isNotEmpty()

    /**
     * True only when there is no display name, no secondary text, no email original name and no
     * cloaked value.
     */
    val showIsOriginalInformationWarning by lazy {
        contact.displayName.isEmpty() &&
            contact.secondaryText.isEmpty() &&
            !(contact is EmailContact && contact.originalName.isNotEmpty()) &&
            !hasCloakedInformation
    }

    /**
     * Unlike normalizedInfo, this keeps the full label and stays null when there is none.
     */
    val note: String? = contact.combinedLabel
}
