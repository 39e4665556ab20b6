/*
 * Names the encrypted preferences file and the entry keys for salt, private and public key.
 */
package app.android.cloaked.encryption.v2

internal const val PREFERENCES_NAME = "encryption_shared_prefs"
internal const val PREFERENCES_ACCOUNT_SALT_KEY = "encryption_account_salt"
internal const val PREFERENCES_PRIVATE_KEY = "encryption_private_key"
internal const val PREFERENCES_PUBLIC_KEY = "encryption_public_key"
