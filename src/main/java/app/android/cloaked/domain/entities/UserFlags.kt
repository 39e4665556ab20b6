/*
 * Holds user-level flags; encryption stays null unless the caller supplies it.
 */
package app.android.cloaked.domain.entities

data class UserFlags(
    val encryption: EncryptionVersion? = null,
)
