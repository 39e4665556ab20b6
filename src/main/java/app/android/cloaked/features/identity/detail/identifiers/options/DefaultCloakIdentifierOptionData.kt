/*
 * Describes a selectable identifier option that can be verified or primary, and derives a name to
 * show the user from its type.
 */
package app.android.cloaked.features.identity.detail.identifiers.options

import android.content.Context
import android.os.Parcelable
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber

sealed interface DefaultCloakIdentifierOptionData : Parcelable {
    val title: String
    val isVerified: Boolean
    val isPrimary: Boolean
    val type: CloakIdentifierType
    val value: String
    val isSelected: Boolean

    /**
     * Phone numbers are shown formatted. E-mail and card types show fixed localized labels instead
     * of their value. Any other type shows the raw value.
     */
    fun getDisplayName(context: Context) =
        when (type) {
            CloakIdentifierType.PHONE -> formatPhoneNumber(value)
            CloakIdentifierType.EMAIL -> context.getString(R.string.forwarding_email)
            CloakIdentifierType.CARD -> context.getString(R.string.virtual_debit_card)
            else -> value
        }
}
