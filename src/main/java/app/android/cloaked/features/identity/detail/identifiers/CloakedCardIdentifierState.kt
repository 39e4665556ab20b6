/*
 * Holds the card number text to show, with display and loading flags.
 */
package app.android.cloaked.features.identity.detail.identifiers

data class CloakedCardIdentifierState(
    val obfuscatedCardNumber: String,
    val displayIdentifier: Boolean,
    val isLoading: Boolean,
)
