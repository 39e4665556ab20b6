/*
 * Keeps one MandoEncryptor in memory, backed by keys held in EncryptionKeysStorage.
 * setUpV2Encryption saves keys and builds the encryptor, isEncryptionAvailable rebuilds it from
 * stored keys when none is held, and clearEncryptionKeys wipes storage before dropping the held
 * encryptor.
 */
package app.android.cloaked.encryption

import javax.inject.Inject

import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.encryption.v2.EncryptionKeys
import app.android.cloaked.encryption.v2.EncryptionKeysStorage
import app.android.cloaked.encryption.v2.MandoEncryptor
import app.android.cloaked.utils.coroutines.CoroutineDispatcherProvider
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import kotlinx.coroutines.withContext

class DefaultEncryptorHolder @Inject constructor(
    dispatcherProvider: DefaultCoroutineDispatcherProvider,
    private val encryptionKeysStorage: EncryptionKeysStorage
) : EncryptorHolder {
    private val dispatcherProvider: CoroutineDispatcherProvider = dispatcherProvider

    override var encryptor: MandoEncryptor? = null

    /**
     * A held encryptor counts as available for any version; without one, V1 gives false and every
     * other version tries to load stored keys.
     */
    override suspend fun isEncryptionAvailable(version: EncryptionVersion): Boolean {
        return if (encryptor != null) {
            true
        } else if (version == EncryptionVersion.V1) {
            false
        } else {
            initV2Encryptor()
        }
    }

    override suspend fun clearEncryptionKeys() {
        withContext(dispatcherProvider.getDefaultDispatcher()) {
            encryptionKeysStorage.clear()
        }
        // Reset only after the storage clear returns, so a throwing clear leaves the encryptor in
        // place.
        encryptor = null
    }

    override suspend fun setUpV2Encryption(keys: EncryptionKeys) {
        encryptionKeysStorage.save(keys)
        encryptor = MandoEncryptor(keys)
    }

    private suspend fun initV2Encryptor(): Boolean {
        // No stored keys gives false and leaves the encryptor null.
        val keys = encryptionKeysStorage.get() ?: return false
        encryptor = MandoEncryptor(keys)
        return true
    }
}
