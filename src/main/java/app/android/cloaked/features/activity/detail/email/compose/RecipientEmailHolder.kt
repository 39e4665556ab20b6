/*
 * Common label and flags of a recipient entry; the cc holder implements it, and removeRecipient
 * accepts any implementation.
 */
package app.android.cloaked.features.activity.detail.email.compose

interface RecipientEmailHolder {
    val isSelected: Boolean

    val isInvalid: Boolean

    val label: String
}
