/*
 * Provides a ContactsInteractor that is handed the application Context rather than an Activity
 * one.
 */
package app.android.cloaked.di.modules

import android.content.Context
import contacts.ContactsInteractor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class ContactsInteractorModule {
    /**
     * Unscoped, with ContactsInteractor as the inferred return type: each injection builds a new
     * interactor.
     */
    @Provides
    fun provideContactsInteractor(@ApplicationContext context: Context) = ContactsInteractor(context)
}
