/*
 * Cc-line recipient entry that keeps the raw email beside the shared label and flags.
 */
package app.android.cloaked.features.activity.detail.email.compose

data class CcRecipientEmailHolder(
    override val label: String,
    val email: String,
    override val isInvalid: Boolean,
    override val isSelected: Boolean
) : RecipientEmailHolder
