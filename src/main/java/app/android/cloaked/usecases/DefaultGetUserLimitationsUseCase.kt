/*
 * Builds a caching loader whose cache is the stored user limitations and whose load step fetches
 * them from UserAPI and writes them back to the store.
 */
package app.android.cloaked.usecases

import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.datastore.UserProfileDataStore
import app.android.cloaked.datasource.network.api.UserAPI
import app.android.cloaked.datasource.network.models.toUserLimitations
import app.android.cloaked.domain.entities.UserLimitations
import app.android.cloaked.repository.base.CachingDataLoader
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * Serves the stored limitations at once and refreshes them from the server on each new loader.
 */
class DefaultGetUserLimitationsUseCase @Inject constructor(
    private val userApi: UserAPI,
    userProfileDataStore: RealmUserProfileDataStore,
) : GetUserLimitationsUseCase {
    /**
     * Used through the UserProfileDataStore interface, although it is injected as the Realm store.
     */
    private val userProfileDataStore: UserProfileDataStore = userProfileDataStore

    /**
     * Each call makes a new loader that starts loading at once. The fresh limitations reach
     * observers only through the store's flow, because loadData returns only the result of the
     * update.
     */
    override fun get(scope: CoroutineScope): CachingDataLoader<UserLimitations> =
        SimpleCachingDataLoader(
            cachedDataFlow = userProfileDataStore.observeUserLimitations(),
            loadData = { userProfileDataStore.updateUserLimitations(userApi.getUserLimitations().toUserLimitations()) },
            coroutineScope = scope,
            startLoading = true,
        )
}
