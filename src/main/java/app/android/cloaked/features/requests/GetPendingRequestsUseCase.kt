/*
 * Loads pending contact requests. get returns a SimpleCachingDataLoader that pairs stored
 * activities with their cloaks and fills the store from the network. fetchMoreRequestsIfNeeded
 * checks the stored list first and calls the network only when it is short. Both paths end in
 * fetchPendingRequestActivities, which maps DTOs through MapperProvider and saves them, so network
 * results reach callers only through the stores.
 */
package app.android.cloaked.features.requests

import app.android.cloaked.database.datastore.ActivityDataStore
import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.RealmActivityDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.models.ActivityInfoDTO
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.mapper.mapToEntities
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import timber.log.Timber
import javax.inject.Inject

/**
 * This is a local threshold only: a stored list shorter than this triggers a fetch, but the
 * network call itself asks for 20 items.
 */
private const val PAGE_SIZE = 12

class GetPendingRequestsUseCase @Inject constructor(
    val api: ActivityAPI,
    activityDataStore: RealmActivityDataStore,
    cloakDataStore: RealmCloakDataStore,
    val mapperProvider: MapperProvider
) {
    /**
     * The Realm stores are held under their interface types and left public, because
     * GetPendingRequestsUseCaseGetFlatMapLatest reads cloakDataStore directly.
     */
    val activityDataStore: ActivityDataStore = activityDataStore
    val cloakDataStore: CloakDataStore = cloakDataStore

    /**
     * Stored pending requests of the identity (all identities when null) with their cloaks; loading
     * fetches the first page from the network into the store.
     */
    fun get(identityId: Long?, activityType: ActivityType, scope: CoroutineScope): SimpleCachingDataLoader<PendingRequestsData> =
        SimpleCachingDataLoader(
            cachedDataFlow = activityDataStore.getActivitiesByContactStatus(identityId, activityType, null)
                .flatMapLatest { activities ->
                    // Each new activity list cancels the previous cloak lookup.
                    cloakDataStore.getCloaksByIds(activities.map { it.identityId }.toSet())
                        .map { cloaks -> PendingRequestsData(activities, cloaks, activities.size) }
                },
            loadData = { fetchPendingRequestActivities(identityId, activityType) },
            coroutineScope = scope,
            startLoading = true,
        )

    /**
     * activityId is passed where the store and the API expect an identity id. With PAGE_SIZE 12, a
     * stored result of 7 leads to a fetch of up to 20, while a result of 12 returns at once
     * without a request.
     */
    suspend fun fetchMoreRequestsIfNeeded(activityId: Long?, activityType: ActivityType) {
        val activities = activityDataStore.getActivitiesByContactStatus(
            identityId = activityId,
            activityChannelType = activityType,
            limit = PAGE_SIZE,
        ).first()

        // Only go to the network when the locally stored page is not full
        val shouldFetchMore = activities.size < PAGE_SIZE
        if (!shouldFetchMore) return

        // Failures are logged and swallowed here. In get, fetchPendingRequestActivities runs as
        // loadData with no catch, so its exceptions reach SimpleCachingDataLoader.
        try {
            fetchPendingRequestActivities(activityId, activityType)
        } catch (e: Throwable) {
            Timber.e(e, "Failed to fetch more requests")
        }
    }

    suspend fun fetchPendingRequestActivities(
        activityId: Long?,
        activityType: ActivityType
    ) {
        // The page size is fixed at 20 and no page or cursor argument is passed.
        val activities = api.getUnknownActivities(
            pageSize = 20,
            activityType = activityType.value,
            identityId = activityId
        ).results
        val mapper = mapperProvider.getMapper<ActivityInfoDTO, ActivityInfo>()
        val domains = mapper.mapToEntities(activities)

        // Nothing is returned; callers see the new activities only by reading activityDataStore.
        activityDataStore.saveActivities(domains)
    }
}
