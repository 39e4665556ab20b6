/*
 * Holds a password identifier's value, its flags and the text to show.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.utils.ui.ext.maskShortPreview

data class CloakPasswordIdentifierState(
    val actualValue: String = "",
    val isMasked: Boolean = false,
    val isCloaked: Boolean = false,
    val displayIdentifier: Boolean = false,
    val isLoading: Boolean = false,
    val isFocused: Boolean = false,
) {
    /**
     * Set once when the instance is built, so copy() recomputes it; with isMasked false it is
     * actualValue unchanged.
     */
    val maskedValue: String = if (isMasked) {
        actualValue.maskShortPreview()
    } else {
        actualValue
    }
}
