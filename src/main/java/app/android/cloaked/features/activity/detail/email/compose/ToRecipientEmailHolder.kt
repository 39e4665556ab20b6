/*
 * Carries a To recipient's label and address, with both flags defaulting to false.
 */
package app.android.cloaked.features.activity.detail.email.compose

data class ToRecipientEmailHolder(
    override val label: String,
    val email: String,
    override val isInvalid: Boolean = false,
    override val isSelected: Boolean = false,
) : RecipientEmailHolder
