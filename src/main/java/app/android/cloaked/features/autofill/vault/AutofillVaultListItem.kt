/*
 * Pairs a cloak with the autofill hints of the current request and derives the fields a vault list
 * row shows: id, thumbnail, title and a subtitle. Id, thumbnail and title are read once at
 * construction, while the subtitle is computed on first access and then kept. Equality and hashing
 * consider only the cloak and the hint list, so two items built from equal inputs compare equal.
 */
package app.android.cloaked.features.autofill.vault

import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.autofill.service.models.SupportedAutofillHint
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.toThumbnailUiModel

/**
 * Cloak result with mapped [IdentityThumbnailUiModel].
 */
class AutofillVaultListItem(val cloak: Cloak, requestedAutofillHints: List<SupportedAutofillHint>) {
    val autofillHints: List<SupportedAutofillHint> = requestedAutofillHints
        get

    val cloakId: Long = cloak.id
        get

    val thumbnail: IdentityThumbnailUiModel = cloak.toThumbnailUiModel()
        get

    val title: String = cloak.displayName
        get

    // Shows the value of the first requested hint that this cloak can fill.
    val subtitle: String by lazy {
        val requestedAutofillHints = autofillHints
        // The checks always run in a fixed order, EMAIL then PHONE then USERNAME, whatever order
        // the hints arrive in. With hints [PHONE, EMAIL] and a cloak holding both values, the
        // email is shown. A matching hint whose value is null on the cloak falls through to the
        // next check.
        return@lazy if (requestedAutofillHints.contains(SupportedAutofillHint.EMAIL) && cloak.email != null) {
            cloak.email.emailAddress
        } else if (requestedAutofillHints.contains(SupportedAutofillHint.PHONE) && cloak.phoneNumber != null) {
            formatPhoneNumber(cloak.phoneNumber.number)
        } else if (requestedAutofillHints.contains(SupportedAutofillHint.USERNAME)) {
            // For USERNAME, a null or empty username falls back to the email address, and to an
            // empty string when neither is set.
            if (!cloak.username.isNullOrEmpty()) {
                cloak.username
            } else if (!cloak.email?.emailAddress.isNullOrEmpty()) {
                cloak.email?.emailAddress ?: ""
            } else {
                ""
            }
        } else {
            ""
        }
    }

    override fun toString(): String {
        return "AutofillVaultListItem(cloak=$cloak, requestedAutofillHints=$autofillHints)"
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal items always hash equally.
        return cloak.hashCode() * 31 + autofillHints.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        
        if (other !is AutofillVaultListItem) {
            return false
        }
        
        if (cloak != other.cloak) {
            return false
        }
        
        if (autofillHints != other.autofillHints) {
            return false
        }
        
        return true
    }
}
