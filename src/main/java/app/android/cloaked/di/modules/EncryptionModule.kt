package app.android.cloaked.di.modules

import app.android.cloaked.encryption.v2.ChangePasswordDataGenerator
import app.android.cloaked.encryption.v2.EncryptionKeysStorage
import app.android.cloaked.encryption.v2.MandoChangePasswordDataGenerator
import app.android.cloaked.encryption.v2.PreferencesEncryptionKeysStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Singleton-component module; any binding added here is shared application-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class EncryptionModule {

    @Provides
    fun provideEncryptionKeyPairStorage(storage: PreferencesEncryptionKeysStorage): EncryptionKeysStorage = storage

    @Provides
    fun provideChangePasswordDataGenerator(generator: MandoChangePasswordDataGenerator): ChangePasswordDataGenerator =
        generator
}
