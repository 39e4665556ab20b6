/*
 * Supplies the Encryptor for ProvideEncryptor. get() returns the one held by EncryptorHolder. When
 * the holder is empty, it launches checkEncryptorInitialized with the profile store on the app
 * scope and returns a new MockEncryptor for that call.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.datastore.UserProfileDataStore
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.encryption.Encryptor
import app.android.cloaked.encryption.EncryptorHolder
import app.android.cloaked.encryption.MockEncryptor
import app.android.cloaked.encryption.ProvideEncryptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Inject

class EncryptorProvider @Inject constructor(
    userProfileDataStore: RealmUserProfileDataStore,
    val encryptorHolder: EncryptorHolder,
    @AppCoroutineScope val coroutineScope: CoroutineScope
) : ProvideEncryptor {

    val userProfileDataStore: UserProfileDataStore = userProfileDataStore

    override fun get(): Encryptor = encryptorHolder.encryptor
        .apply {
            // The launch is not awaited, so a caller that gets the MockEncryptor keeps it even if
            // the holder is filled later.
            if (this == null) coroutineScope.launch { checkEncryptorInitialized(userProfileDataStore) }
        } ?: MockEncryptor()
}
