/*
 * Holds the create-card button flags: card creation in progress, and enabled.
 */
package app.android.cloaked.features.wallet.create

data class CreateCardButtonState(
    val isCreatingCard: Boolean,
    val isEnabled: Boolean
)
