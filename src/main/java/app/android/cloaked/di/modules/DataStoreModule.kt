/*
 * Binds GetStartedChecklistDataStore to its Realm-backed implementation for the whole app. Callers
 * depend only on the interface, so the storage can be swapped here alone.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.database.datastore.GetStartedChecklistDataStore
import app.android.cloaked.database.datastore.RealmGetStartedChecklistDataStore
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface DataStoreModule {

    @Binds
    fun bindGetStartedChecklistDataStore(dataStore: RealmGetStartedChecklistDataStore): GetStartedChecklistDataStore
}
