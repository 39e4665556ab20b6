/*
 * Builds the Realm stack in dependency order: the configuration from the @RealmSchema class set,
 * then the Realm opened with it, then a RealmExecutor over that Realm on the IO dispatcher. All
 * three are singletons, so the process opens one Realm and the executor and any other injector
 * share it.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.database.CompactRealm
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.RealmMigrations
import app.android.cloaked.di.qualifiers.RealmSchema
import app.android.cloaked.utils.coroutines.CoroutineDispatcherProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.types.TypedRealmObject
import javax.inject.Singleton
import kotlin.reflect.KClass

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    /**
     * RealmMigrations steps every stored version below this one up to it (its last step is 24).
     */
    @Singleton
    @Provides
    fun provideRealmConfiguration(@RealmSchema schema: @JvmSuppressWildcards Set<KClass<out TypedRealmObject>>): RealmConfiguration =
        RealmConfiguration.Builder(schema)
            .schemaVersion(25)
            .migration(RealmMigrations())
            .compactOnLaunch(CompactRealm())
            .build()

    /**
     * Realm.open runs on whichever thread first asks for the Realm, not at app start.
     */
    @Singleton
    @Provides
    fun provideRealmDatabase(configuration: RealmConfiguration): Realm = Realm.open(configuration)

    @Singleton
    @Provides
    fun provideRealmExecutor(realm: Realm, dispatcherProvider: CoroutineDispatcherProvider): RealmExecutor =
        RealmExecutor(dispatcherProvider.getIoDispatcher(), realm)
}
