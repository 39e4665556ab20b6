/*
 * Keeps the local cloak store in step with the server by fetching identities updated within a time
 * window and saving them page by page. fetchResults launches a job on the application scope that
 * reads the saved pagination cursors and uses the newest cursor's start time as the lower bound.
 * It then removes identities soft-deleted since that time, pages through the new window, resumes
 * older unfinished windows and drops finished cursors. After every page a cursor holding the
 * narrowed window is saved, so an interrupted run can continue. Progress and errors are published
 * through one shared state flow.
 */
package app.android.cloaked.repository.identity

import javax.inject.Inject

import timber.log.Timber
import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.PaginationCursorDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.datastore.RealmPaginationCursorDataStore
import app.android.cloaked.datasource.network.api.IdentityAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.toLoadedPageData
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.PaginationCursor
import app.android.cloaked.domain.entities.PaginationWindow
import app.android.cloaked.datasource.network.models.PopulatedIdentityDTO
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.mapper.mapToEntities
import app.android.cloaked.repository.base.LoadingState
import app.android.cloaked.repository.base.fetchDataInPages
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DefaultIdentitiesFetcher @Inject constructor(
    private val identityAPI: IdentityAPI,
    cloakDataStore: RealmCloakDataStore,
    paginationCursorDataStore: RealmPaginationCursorDataStore,
    dateTimeProvider: DefaultDateTimeProvider,
    @AppCoroutineScope private val applicationScope: CoroutineScope,
    mapperProvider: MapperProvider
) : IdentitiesFetcher {
    
    /**
     * The constructor takes the Realm implementations, but the class uses them only through these
     * interfaces.
     */
    private val cloakDataStore: CloakDataStore = cloakDataStore
    
    private val paginationCursorDataStore: PaginationCursorDataStore = paginationCursorDataStore
    
    private val dateTimeProvider: DateTimeProvider = dateTimeProvider
    
    private val cloakMapper: Mapper<PopulatedIdentityDTO, Cloak> =
        mapperProvider.getMapper(PopulatedIdentityDTO::class)
    
    /**
     * Shared by all runs; fetchResults reads isLoading to skip a new run while one is marked in
     * progress.
     */
    private val loadingState = MutableStateFlow(
        value = LoadingState(
            isLoading = false,
            error = null
        )
    )
    
    
    /**
     * Asks for pages of 100 deleted identities updated at or after fetchFrom, with the page number
     * supplied by fetchDataInPages. Errors are only logged, so a failed cleanup does not stop the
     * refresh.
     */
    private suspend fun cleanUpSoftDeletedIdentities(fetchFrom: ZonedDateTime) {
        try {
            val deletedIdentityIds = fetchDataInPages { offset ->
                identityAPI.listDeletedIdentities(
                    pageSize = 100,
                    pageNumber = offset,
                    updatedAtGte = fetchFrom
                ).toLoadedPageData { it }
            }
            cloakDataStore.deleteCloaks(deletedIdentityIds.map { it.id })
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Failed to clean up deleted identities")
        }
    }
    
    /**
     * The list was read before this run saved any cursors, so cursors written during this run are
     * not deleted here.
     */
    private suspend fun cleanUpUnneededPaginationCursors(paginationCursors: List<PaginationCursor>) {
        paginationCursors.filter { it.isFinished }.forEach {
            paginationCursorDataStore.deletePaginationCursor(it)
        }
    }
    
    /**
     * Each unfinished window is paged again with its original startTime, so the cursors it saves
     * keep that start time. If paging throws, the exception reaches fetchResults and the remaining
     * cursors are kept.
     */
    private suspend fun resumeUnfinishedPaginations(paginationCursors: List<PaginationCursor>) {
        paginationCursors.filter { it.isFinished.not() }.forEach { paginationCursor ->
            paginateIdentities(paginationCursor.paginationWindow, paginationCursor.startTime)
            paginationCursorDataStore.deletePaginationCursor(paginationCursor)
        }
    }
    
    override fun fetchProgress(): MutableStateFlow<LoadingState> = loadingState
    
    override fun fetchResults(): Job {
        return applicationScope.launch {
            if (loadingState.value.isLoading) return@launch
            val paginationCursors = paginationCursorDataStore.getAllPaginationCursors()
                .sortedByDescending { it.startTime }
            
            // The list is sorted newest first, so this is the most recent run's cursor. With no
            // cursors, fetchFrom is null: the window has no lower bound and the deleted-identity
            // cleanup is skipped.
            val latestPaginationCursor = paginationCursors.firstOrNull()
            val fetchFrom = latestPaginationCursor?.startTime
            val until = dateTimeProvider.getNow()
            // Set only after the in-progress check, so any later call returns early until this run
            // finishes.
            loadingState.value = LoadingState(isLoading = true, error = null)
            fetchFrom?.let { cleanUpSoftDeletedIdentities(it) }
            
            val newPaginationWindow = PaginationWindow(
                fetchFrom = fetchFrom,
                fetchUntil = until
            )
            try {
                // `until` becomes the cursor startTime, so the next run fetches from this run's
                // upper bound.
                paginateIdentities(newPaginationWindow, until)
                resumeUnfinishedPaginations(paginationCursors)
                cleanUpUnneededPaginationCursors(paginationCursors)
                loadingState.value = LoadingState(isLoading = false, error = null)
            } catch (throwable: Throwable) {
                // Converts the throwable to a RequestError so the failure can be published in the
                // loading state.
                val requestError = RequestError.throwableToRequestErrorInstance(throwable)
                loadingState.value = LoadingState(isLoading = false, error = requestError)
                Timber.e(throwable, "Failed to fully refresh identities")
            }
        }
    }
    
    /**
     * Fetches the whole window once, then each loop lowers fetchUntil to the updatedAt of the
     * page's last identity while keeping fetchFrom. For example, with a window of (null, 12:00)
     * and a first page ending at 11:30 with more pages, the cursor (null, 11:30) is saved
     * unfinished and the next request asks for updatedAt below 11:30.
     */
    private suspend fun paginateIdentities(
        paginationWindow: PaginationWindow,
        startTime: ZonedDateTime
    ) {
        var paginatedPaginationWindow = paginationWindow
        var activeIdentitiesPage = identityAPI.listIdentitiesUpdatedBetween(
            updatedAtGt = paginatedPaginationWindow.fetchFrom,
            updatedAtLt = paginatedPaginationWindow.fetchUntil
        )
        
        cloakDataStore.insertCloaks(cloakMapper.mapToEntities(activeIdentitiesPage.results))
        
        while (true) {
            // Narrow the window's upper bound to the last identity of the page
            val latestUpdatedAt = activeIdentitiesPage.results?.lastOrNull()?.updatedAt
                ?: paginatedPaginationWindow.fetchUntil
            val hasNextPage = activeIdentitiesPage.hasNextPage()
            paginatedPaginationWindow = PaginationWindow(
                fetchFrom = paginatedPaginationWindow.fetchFrom,
                fetchUntil = latestUpdatedAt
            )
            
            // Saved before the break, so the last page's cursor is stored with isFinished set to
            // true.
            paginationCursorDataStore.savePaginationCursor(
                PaginationCursor(
                    startTime = startTime,
                    paginationWindow = paginatedPaginationWindow,
                    isFinished = hasNextPage.not()
                )
            )
            
            if (hasNextPage.not()) break
            
            activeIdentitiesPage = identityAPI.listIdentitiesUpdatedBetween(
                updatedAtGt = paginatedPaginationWindow.fetchFrom,
                updatedAtLt = paginatedPaginationWindow.fetchUntil
            )
            
            cloakDataStore.insertCloaks(cloakMapper.mapToEntities(activeIdentitiesPage.results))
        }
    }
}
