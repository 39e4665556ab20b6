package app.android.cloaked.domain.entities

/**
 * The user's account-wide settings.
 */
data class UserSettings(
    val emailAddressFormat: EmailAddressFormat,
)
