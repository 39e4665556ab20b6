/*
 * Immutable state of the email identifier; a bare instance has no value and every flag false.
 */
package app.android.cloaked.features.identity.detail.identifiers

data class CloakEmailIdentifierState(
    val value: String? = null,
    val isCloaked: Boolean = false,
    val displayIdentifier: Boolean = false,
    val isLoading: Boolean = false,
    val isFocused: Boolean = false
)
