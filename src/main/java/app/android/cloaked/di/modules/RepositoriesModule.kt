package app.android.cloaked.di.modules

import app.android.cloaked.repository.forwarding.DefaultForwardingSettingsRepository
import app.android.cloaked.repository.forwarding.ForwardingSettingsRepository
import app.android.cloaked.repository.inviteFriend.DefaultInviteFriendsRepository
import app.android.cloaked.repository.inviteFriend.InviteFriendsRepository
import app.android.cloaked.repository.profile.DefaultUserProfileRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Composes the repository graph with UtilsModule so its bindings are visible here.
 */
@Suppress("UnusedPrivateMember, ktlint:standard:function-naming")
@Module(
    includes = [
        UtilsModule::class
    ],
)
@InstallIn(SingletonComponent::class)
/**
 * Any bindings added here also bring in UtilsModule through includes.
 */
interface RepositoriesModule {
    @Binds
    fun bindInviteFriendsRepository(repository: DefaultInviteFriendsRepository): InviteFriendsRepository

    @Binds
    fun bindForwardingSettingsRepository(repository: DefaultForwardingSettingsRepository): ForwardingSettingsRepository

    @Binds
    fun bindUserProfileRepository(repository: DefaultUserProfileRepository): UserProfileRepository
}
