/*
 * Lets Hilt supply DefaultContactRepository wherever ContactRepository is injected.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.contacts.DefaultContactRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Singleton-component module; any binding added here is shared application-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
interface ContactRepositoryModule {

    @Binds
    fun bindContactRepository(repository: DefaultContactRepository): ContactRepository
}
