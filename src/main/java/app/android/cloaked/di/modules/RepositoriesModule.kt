/*
 * Tells Hilt which implementation to inject for each repository, fetcher and data-store interface.
 * Each abstract @Binds function maps a Default or Realm class to its interface. Dagger reads these
 * at compile time and generates the wiring, so no code calls them. Both modules in this file are
 * installed in SingletonComponent, and RepositoriesModule also pulls in UtilsModule's bindings.
 * Only the MfaDataRepository binding carries a scope of its own.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.database.datastore.ActivityDataStore
import app.android.cloaked.database.datastore.RealmActivityDataStore
import app.android.cloaked.repository.account.AccountRepository
import app.android.cloaked.repository.account.DefaultAccountRepository
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.activity.DefaultActivityRepository
import app.android.cloaked.repository.autofill.DefaultStoreAutoFillRepository
import app.android.cloaked.repository.autofill.StoreAutoFillRepository
import app.android.cloaked.repository.category.CategoryRepository
import app.android.cloaked.repository.category.DefaultCategoryRepository
import app.android.cloaked.repository.cloaked.CloakedEmailRepository
import app.android.cloaked.repository.cloaked.DefaultCloakedEmailRepository
import app.android.cloaked.repository.datadeletion.DataDeletionRepository
import app.android.cloaked.repository.datadeletion.DefaultDataDeletionRepository
import app.android.cloaked.repository.forwarding.DefaultForwardingSettingsRepository
import app.android.cloaked.repository.forwarding.ForwardingSettingsRepository
import app.android.cloaked.repository.identity.DefaultIdentitiesFetcher
import app.android.cloaked.repository.identity.DefaultIdentitiesRepository
import app.android.cloaked.repository.identity.IdentitiesFetcher
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.identity.customfields.DefaultIdentityCustomFieldRepository
import app.android.cloaked.repository.identity.customfields.IdentityCustomFieldRepository
import app.android.cloaked.repository.identity.share.DefaultIdentityShareRepository
import app.android.cloaked.repository.identity.share.IdentityShareRepository
import app.android.cloaked.repository.inviteFriend.DefaultInviteFriendsRepository
import app.android.cloaked.repository.inviteFriend.InviteFriendsRepository
import app.android.cloaked.repository.mfa.DefaultMfaDataRepository
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.repository.profile.DefaultPersonalEmailRepository
import app.android.cloaked.repository.profile.DefaultPersonalPhoneRepository
import app.android.cloaked.repository.profile.DefaultUserAutofillRepository
import app.android.cloaked.repository.profile.DefaultUserProfileRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.repository.profile.UserAutofillRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.repository.search.DefaultSearchRepository
import app.android.cloaked.repository.search.SearchRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Silences the unused-member and function-naming lint rules for the bind functions below, which
 * only Dagger reads.
 */
@Suppress("UnusedPrivateMember, ktlint:standard:function-naming")
@Module(
    includes = [
        UtilsModule::class
    ],
)
@InstallIn(SingletonComponent::class)
interface RepositoriesModule {
    @Binds
    fun bindInviteFriendsRepository(repository: DefaultInviteFriendsRepository): InviteFriendsRepository

    @Binds
    fun bindForwardingSettingsRepository(repository: DefaultForwardingSettingsRepository): ForwardingSettingsRepository

    @Binds
    fun bindUserProfileRepository(repository: DefaultUserProfileRepository): UserProfileRepository

    @Binds
    fun bindAccountRepository(repository: DefaultAccountRepository): AccountRepository

    @Binds
    fun bindDataDeletionRepository(repository: DefaultDataDeletionRepository): DataDeletionRepository

    @Binds
    fun bindIdentitiesFetcher(fetcher: DefaultIdentitiesFetcher): IdentitiesFetcher

    @Binds
    fun bindIdentitiesRepository(repository: DefaultIdentitiesRepository): IdentitiesRepository

    @Binds
    fun bindPersonalEmailRepository(repository: DefaultPersonalEmailRepository): PersonalEmailRepository

    @Binds
    fun bindPersonalPhoneRepository(repository: DefaultPersonalPhoneRepository): PersonalPhoneRepository

    @Binds
    fun bindUserAutofillRepository(repository: DefaultUserAutofillRepository): UserAutofillRepository

    @Binds
    fun bindStoreAutoFillRepository(repository: DefaultStoreAutoFillRepository): StoreAutoFillRepository

    @Singleton
    @Binds
    fun bindMfaDataRepository(repository: DefaultMfaDataRepository): MfaDataRepository

    @Binds
    fun bindIdentityCustomFieldRepository(repository: DefaultIdentityCustomFieldRepository): IdentityCustomFieldRepository

    @Binds
    fun bindIdentityShareRepository(repository: DefaultIdentityShareRepository): IdentityShareRepository

    @Binds
    fun bindActivityRepository(repository: DefaultActivityRepository): ActivityRepository

    /**
     * The activity repository takes its store by the interface.
     */
    @Binds
    fun bindActivityDataStore(dataStore: RealmActivityDataStore): ActivityDataStore

    @Binds
    fun bindCloakedEmailRepository(repository: DefaultCloakedEmailRepository): CloakedEmailRepository

    @Binds
    fun bindSearchRepository(repository: DefaultSearchRepository): SearchRepository
}

/**
 * DefaultCategoryRepository is internal, so its binding stands in an internal module.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface CategoryRepositoryModule {
    /**
     * Installed in the same component, so CategoryRepository injects like the bindings above and
     * keeps the implementation's own scope.
     */
    @Binds
    fun bindCategoryRepository(repository: DefaultCategoryRepository): CategoryRepository
}
