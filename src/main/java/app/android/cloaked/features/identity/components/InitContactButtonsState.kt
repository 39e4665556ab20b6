package app.android.cloaked.features.identity.components

/**
 * Whether the identity detail screen offers starting an email and a call/text: each needs the
 * identity to have that identifier.
 */
data class InitContactButtonsState(
    val isEmailAvailable: Boolean,
    val isPhoneAvailable: Boolean,
)
