/*
 * Suspends while it reads the stored profile, then only logs; it changes no state and returns
 * nothing.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.database.datastore.UserProfileDataStore
import app.android.cloaked.domain.entities.EncryptionVersion
import timber.log.Timber

// Reports an error when the stored profile already uses V2 encryption
suspend fun checkEncryptorInitialized(userProfileStore: UserProfileDataStore) {
    val profile = userProfileStore.getUserProfile()
    if (profile?.encryptionVersion == EncryptionVersion.V2) {
        // The exception only carries its message and stack trace into a debug log and is not
        // thrown. A null profile logs nothing.
        Timber.d(
            IllegalStateException(
                "Encryptor is not initialized when calling ProvideEncryptor",
            ),
        )
    }
}
