/*
 * Decrypts stored values by their flag and turns the failure sentinel that decryption results are
 * compared against into user-facing text.
 */
package app.android.cloaked.encryption

import timber.log.Timber

private const val UNABLE_TO_DECRYPT = "UNABLE TO DECRYPT"

/**
 * Null or empty gives null; a flagged value decrypts with the key and an empty result becomes
 * null; an unflagged value containing the marker decrypts without a key and falls back to the
 * original if the result is the sentinel; anything else is returned as is.
 */
fun Encryptor.decryptIfEncrypted(
    isEncrypted: Boolean,
    value: String?,
    key: String?
): String? {
    return if (value.isNullOrEmpty()) {
        null
    } else if (isEncrypted) {
        decrypt(value, key).takeIf { it.isNotEmpty() }
    } else if (value.contains("boxSealAnonymous")) {
        // Looks encrypted although not flagged; keep the original value if decryption fails
        decrypt(value, null).takeIf { it != UNABLE_TO_DECRYPT }?.also {
            Timber.d(IllegalArgumentException("Value is valid encrypted string but it not marked as encrypted"))
        } ?: value
    } else {
        value
    }
}

/**
 * Only the sentinel is replaced; every other string passes through unchanged.
 */
fun String.mapDecryptFailureMessage(): String {
    return when (this) {
        UNABLE_TO_DECRYPT -> "**Message from Cloaked: Sorry, but we were unable to decrypt the contents of this message.**"
        else -> this
    }
}

fun String.mapDecryptFailureContents(): String {
    return when (this) {
        UNABLE_TO_DECRYPT -> "**Message from Cloaked: Sorry, but we were unable to decrypt the contents.**"
        else -> this
    }
}
