/*
 * Maps three encryption interfaces to concrete classes: key storage to the preferences-backed
 * storage, change-password data to MandoChangePasswordDataGenerator, and EncryptorHolder to
 * DefaultEncryptorHolder. Only the holder's provider is a singleton. The other two providers are
 * unscoped and return whatever instance Hilt injects for the concrete class.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.encryption.DefaultEncryptorHolder
import app.android.cloaked.encryption.EncryptorHolder
import app.android.cloaked.encryption.v2.ChangePasswordDataGenerator
import app.android.cloaked.encryption.v2.EncryptionKeysStorage
import app.android.cloaked.encryption.v2.MandoChangePasswordDataGenerator
import app.android.cloaked.encryption.v2.PreferencesEncryptionKeysStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class EncryptionModule {

    @Provides
    fun provideEncryptionKeyPairStorage(storage: PreferencesEncryptionKeysStorage): EncryptionKeysStorage = storage

    @Provides
    fun provideChangePasswordDataGenerator(generator: MandoChangePasswordDataGenerator): ChangePasswordDataGenerator =
        generator

    // One holder for the process: it caches the encryptor that the stored keys rebuild.
    @Provides
    @Singleton
    fun provideEncryptorHolder(holder: DefaultEncryptorHolder): EncryptorHolder = holder
}
