/*
 * Holds a username with display, loading and focus flags that default to false.
 */
package app.android.cloaked.features.identity.detail.identifiers

data class CloakUsernameIdentifierState(
    val username: String = "",
    val displayIdentifier: Boolean = false,
    val isLoading: Boolean = false,
    val isFocused: Boolean = false,
)
