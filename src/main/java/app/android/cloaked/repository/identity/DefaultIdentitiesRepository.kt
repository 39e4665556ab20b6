/*
 * Keeps cloak identities in step between the remote identity API and local stores for cloaks,
 * unread counts and pagination cursors. Reads are flows or lookups on the local cloak store. Most
 * writes take a snapshot of the stored cloak, change local fields first, send a request to the
 * API, and on failure write the snapshot's values back. API pages come in as PopulatedIdentityDTO,
 * are mapped to Cloak through a mapper from MapperProvider, and are inserted locally. Errors come
 * back as Result from runCatching and are logged with Timber. Background work runs in the
 * application scope or in a scope the caller passes.
 */
package app.android.cloaked.repository.identity

import javax.inject.Inject

import kotlinx.coroutines.Job
import timber.log.Timber
import retrofit2.HttpException
import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.IdentitySearchCriteria
import app.android.cloaked.database.datastore.PaginationCursorDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.datastore.RealmPaginationCursorDataStore
import app.android.cloaked.database.datastore.RealmUnreadCountsDataStore
import app.android.cloaked.database.datastore.UnreadCountsDataStore
import app.android.cloaked.datasource.network.api.IdentityAPI
import app.android.cloaked.datasource.network.base.MyFirstIdentityNotPresentException
import app.android.cloaked.datasource.network.base.PlainErrorCodeResponse
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.CreateIdentityAutofillData
import app.android.cloaked.datasource.network.models.CreateIdentityRequest
import app.android.cloaked.datasource.network.models.PatchIdentityFavoriteStatus
import app.android.cloaked.datasource.network.models.PatchIdentityLastUsedAt
import app.android.cloaked.datasource.network.models.PatchIdentityName
import app.android.cloaked.datasource.network.models.PatchIdentityNameAndWebsiteRequest
import app.android.cloaked.datasource.network.models.PatchIdentityNameAndWebsiteUrlRequest
import app.android.cloaked.datasource.network.models.PatchIdentityWebsiteRequest
import app.android.cloaked.datasource.network.models.PopulatedIdentityDTO
import app.android.cloaked.datasource.network.models.UpdateIdentityMuteRequest
import app.android.cloaked.datasource.network.models.toUnreadCount
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.CompanyInfo
import app.android.cloaked.domain.entities.IdentityCreationCategory
import app.android.cloaked.domain.entities.PaginationCursor
import app.android.cloaked.domain.entities.PaginationWindow
import app.android.cloaked.encryption.ProvideEncryptor
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.mapper.mapToEntities
import app.android.cloaked.mapper.requireMapper
import app.android.cloaked.repository.base.LoadingState
import app.android.cloaked.usecases.DefaultGetUserLimitationsUseCase
import app.android.cloaked.usecases.GetUserLimitationsUseCase
import app.android.cloaked.utils.ui.ext.ensureHttps
import app.android.cloaked.utils.validator.DefaultUrlValidator
import app.android.cloaked.utils.validator.UrlValidator
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class DefaultIdentitiesRepository @Inject constructor(
    private val identityAPI: IdentityAPI,
    cloakDataStore: RealmCloakDataStore,
    unreadCountsDataStore: RealmUnreadCountsDataStore,
    private val mapperProvider: MapperProvider,
    @AppCoroutineScope private val applicationScope: CoroutineScope,
    private val identitiesFetcher: IdentitiesFetcher,
    paginationCursorDataStore: RealmPaginationCursorDataStore,
    dateTimeProvider: DefaultDateTimeProvider,
    getUserLimitationsUseCase: DefaultGetUserLimitationsUseCase,
    urlValidator: DefaultUrlValidator,
    encryptor: EncryptorProvider
) : IdentitiesRepository {

    /**
     * The concrete Realm and default implementations are injected but held under their interface
     * types, so the methods below only use the interface members.
     */
    private val cloakDataStore: CloakDataStore = cloakDataStore
    private val unreadCountsDataStore: UnreadCountsDataStore = unreadCountsDataStore
    private val paginationCursorDataStore: PaginationCursorDataStore = paginationCursorDataStore
    private val dateTimeProvider: DateTimeProvider = dateTimeProvider
    private val getUserLimitationsUseCase: GetUserLimitationsUseCase = getUserLimitationsUseCase
    private val urlValidator: UrlValidator = urlValidator
    private val provideEncryptor: ProvideEncryptor = encryptor

    /**
     * Resolved once at construction and used by createCloak, watchCloak's fetch and
     * fetchCloakFromApi.
     */
    private val cloakMapper = requireMapper<PopulatedIdentityDTO, Cloak>(mapperProvider)

    override fun observeCloaks(): Flow<List<Cloak>> {
        return cloakDataStore.getAllCloaks()
    }

    /**
     * Emits the list of recently used cloaks from the store, not a number.
     */
    override fun observeCount(): Flow<List<Cloak>> {
        return cloakDataStore.getRecentlyUsedCloaks()
    }

    /**
     * Runs the same unfiltered getAllCloaks query as observeCloaks.
     */
    override fun observeHiddenCloaks(): Flow<List<Cloak>> {
        return cloakDataStore.getAllCloaks()
    }

    override fun observeLoadingState(): Flow<LoadingState> {
        return identitiesFetcher.fetchProgress()
    }

    override fun observeUserCloaks(): Flow<List<Cloak>> {
        return cloakDataStore.getFavoritedCloaks()
    }

    override suspend fun removeCloak(id: Long): Result<Unit> {
        return runCatching {
            // The server delete comes first, so a failed request leaves the local row in place.
            val response = identityAPI.deleteIdentity(id = id)
            if (!response.isSuccessful) {
                // This return leaves removeCloak directly from inside the runCatching lambda, so
                // the onFailure logging below does not run for an unsuccessful response.
                return Result.failure(HttpException(response))
            }

            // The cloak has to be read before deleteCloaks below removes it; otherwise the phone
            // number check could never match.
            cloakDataStore.getCloakById(id)?.let { cloak ->
                when (cloak.phoneNumber) {
                    is CloakedPhoneNumber -> {
                        // Runs only when the deleted cloak held a CloakedPhoneNumber; any other
                        // phone value skips it.
                        getUserLimitationsUseCase.get(applicationScope)
                    }

                    else -> Unit
                }
            }

            cloakDataStore.deleteCloaks(listOf(id))
        }.onFailure { error ->
            Timber.e(error, "Failed to delete identity")
        }
    }

    override suspend fun createCloak(
        enabled: Boolean,
        isMuted: Boolean,
        isFavorite: Boolean,
        fullName: String?,
        email: String?,
        label: String,
        document: String
    ): Result<Cloak> {
        return runCatching {
            // A document that validates as a URL makes the identity a WEBSITE and is sent as
            // websiteUrl; otherwise the category is PERSONAL and websiteUrl is empty.
            val isWebsite = urlValidator.validate(document)
            val encryptedFullName = fullName?.let { provideEncryptor.get().encrypt(it) }
            val encryptedEmail = email?.let { provideEncryptor.get().encrypt(it) }
            // Autofill data is sent only when at least one value was given. The encrypted full
            // name fills username and the encrypted email fills password, and a missing one
            // becomes an empty string. For example, fullName "A" with email null gives username =
            // encrypt("A") and password "".
            val autoFillData = when {
                encryptedFullName != null || encryptedEmail != null -> CreateIdentityAutofillData(
                    username = encryptedFullName.orEmpty(),
                    password = encryptedEmail.orEmpty()
                )
                else -> null
            }
            // The flags map by position: enabled goes to withEmail, isMuted to withPhone and
            // isFavorite to withCard.
            val request = CreateIdentityRequest(
                withEmail = enabled,
                withPhone = isMuted,
                withCard = isFavorite,
                name = label,
                websiteUrl = if (isWebsite) document else "",
                autofill = autoFillData,
                category = if(isWebsite) IdentityCreationCategory.WEBSITE else IdentityCreationCategory.PERSONAL
            )

            // The created identity from the server is stored locally before it is returned, so
            // store observers see it without a refresh.
            identityAPI.createAlternateIdentity(request).let { newCloakDto ->
                val newCloak = cloakMapper.toEntity(newCloakDto)
                cloakDataStore.updateCloak(newCloak)
                newCloak
            }
        }.onFailure { throwable ->
            if(throwable is HttpException) {
                // The error body is read only for HTTP failures. An empty body or one that is not
                // valid JSON leaves errorResponse null.
                val responseBody = throwable.response()?.errorBody()?.string()
                val errorResponse = if(responseBody == null) {
                    null
                } else try {
                    Gson().fromJson(responseBody, PlainErrorCodeResponse::class.java)
                } catch (ex: JsonParseException) {
                    null
                }

                // Only this error code is turned into NeedsVerifiedPhoneNumberException. Other
                // HTTP errors return unchanged, and non-HTTP failures fall through to the Result
                // from runCatching.
                if(errorResponse?.code == "missing_verified_phone") {
                    return Result.failure(NeedsVerifiedPhoneNumberException())
                }

                return Result.failure(throwable)
            }
        }
    }

    override fun watchCloak(id: Long, coroutine: CoroutineScope): Flow<Cloak?> {
        // Load the cloak from the API only when it is not stored locally yet
        coroutine.launch {
            // The launched fetch ignores its Result, so a failed fetch leaves collectors with only
            // the initial null.
            if (cloakDataStore.getCloakById(id) == null) {
                fetchCloakFromApi(id)
            }
        }

        val cloakFlow: Flow<Cloak?> = cloakDataStore.observeCloakChanges(id)
        // Collectors get null first, then each change the store reports. A cloak fetched above
        // reaches them because fetchCloakFromApi writes it with updateCloak.
        return cloakFlow.onStart { emit(null) }
    }

    override suspend fun updateCloakInfo(
        cloakId: Long,
        name: String?,
        website: CompanyInfo?
    ): Result<Unit> {
        // Snapshot taken before any local change so handleCompanyFailure can write the earlier
        // values back.
        val originalCloak = cloakDataStore.getCloakById(cloakId)

        return runCatching {
            if (website == null) {
                // Without company info the whole call becomes a rename, and renameCloak's Result
                // is returned as it is.
                return renameCloak(cloakId, name ?: "")
            }
            // The name goes into the store's url field, primaryColor into the display name (only
            // when non-empty), iconUrl into the label and domain into the note.
            // handleCompanyFailure restores these same four fields.
            cloakDataStore.updateCloakUrl(cloakId, name)
            if (website.primaryColor.isNotEmpty()) {
                cloakDataStore.updateCloakDisplayName(cloakId, website.primaryColor)
            }
            cloakDataStore.updateCloakLabel(cloakId, website.iconUrl ?: "")
            cloakDataStore.updateCloakNote(cloakId, website.domain)

            val body = PatchIdentityNameAndWebsiteRequest(
                nickName = name ?: "",
                website = website.objectUrl,
                logoUrl = website.iconUrl.orEmpty(),
                secondaryColor = website.primaryColor
            )
            // The replaceNumber flag in the PATCH response is written to the pinned state.
            val patchResponse = identityAPI.replaceIdentityNumber(cloakId, body)
            cloakDataStore.setCloakPinned(cloakId, patchResponse.replaceNumber)
        }.recoverCatching { error ->
            return handleCompanyFailure(cloakId, originalCloak, error)
        }.map { }
    }

    /**
     * Logs the failure and returns it. When a snapshot exists, it first writes the snapshot's
     * name, secondaryColor, websiteUrl and logo back into the four fields updateCloakInfo changed.
     */
    private suspend fun handleCompanyFailure(
        cloakId: Long,
        originalCloak: Cloak?,
        error: Throwable
    ): Result<Unit> {
        Timber.e(error, "Failed to patch identity name and company")
        // With no snapshot nothing is written back, so the values already stored locally stay as
        // they are.
        if(originalCloak == null) {
            return Result.failure(error)
        }

        // Restore the locally stored values of the cloak
        cloakDataStore.updateCloakUrl(cloakId, originalCloak.name)
        cloakDataStore.updateCloakDisplayName(cloakId, originalCloak.secondaryColor)
        cloakDataStore.updateCloakNote(cloakId, originalCloak.websiteUrl.orEmpty())
        cloakDataStore.updateCloakLabel(cloakId, originalCloak.thumbnail.logoUrl ?: "")
        return Result.failure(error)
    }

    override fun observeCloak(id: Long): Flow<Cloak> = cloakDataStore.observeCloakChanges(id)

    override suspend fun renameCloak(id: Long, newName: String): Result<Unit> {
        val originalCloak = cloakDataStore.getCloakById(id)
        return runCatching {
            // A name that validates as a URL also becomes the note and the websiteUrl, both passed
            // through ensureHttps; a plain name changes only the url field and sends only
            // nickName.
            if(urlValidator.validate(newName)) {
                cloakDataStore.updateCloakUrl(id, newName)
                cloakDataStore.updateCloakNote(id, newName.ensureHttps())
                identityAPI.replaceIdentityNumber(
                    id,
                    PatchIdentityNameAndWebsiteUrlRequest(
                        nickName = newName,
                        websiteUrl = newName.ensureHttps()
                    )
                )
            } else {
                cloakDataStore.updateCloakUrl(id, newName)
                identityAPI.replaceIdentityNumber(
                    id,
                    PatchIdentityName(nickName = newName)
                )
            }
            // Non-local return of success, so the chained onFailure runs only when a store write
            // or API call throws.
            return Result.success(Unit)
        }.onFailure { error ->
            if(originalCloak == null) {
                Timber.e(error, "failed to patch identity name")
                return Result.failure(error)
            }
            // Writes back the name and websiteUrl from the snapshot; the Result returned still
            // carries the error.
            cloakDataStore.updateCloakUrl(id, originalCloak.name)
            cloakDataStore.updateCloakNote(id, originalCloak.websiteUrl.orEmpty())
            Timber.e(error, "failed to patch identity name")
        }
    }

    override fun observeRefresh(forceRefresh: Boolean): Job {
        // forceRefresh is not read; every call starts fetchResults and returns its Job.
        return identitiesFetcher.fetchResults()
    }

    override suspend fun getCloak(cloakId: Long): Cloak? {
        return cloakDataStore.getCloakById(cloakId)
    }


    override suspend fun downloadPage(size: Int, page: Int): Result<DataDownloadState> {
        val phoneNumberMapper = requireMapper<PopulatedIdentityDTO, Cloak>(mapperProvider)

        return runCatching {
            // The page is inserted locally before the cursor check, so the rows are stored even on
            // the last page.
            val response = identityAPI.listPopulatedIdentities(
                pageSize = size,
                pageNumber = page
            )

            val pageItems = phoneNumberMapper.mapToEntities(response.results)
            cloakDataStore.insertCloaks(pageItems)

            // On the last page the cursor is saved as finished, with a window ending at the first
            // result's updatedAt and no start. A last page with no results saves no cursor.
            if (!response.hasNextPage()) {
                response.results?.firstOrNull()?.let { firstIdentity ->
                    val paginationWindow = PaginationWindow(
                        fetchFrom = null,
                        fetchUntil = firstIdentity.updatedAt
                    )

                    paginationCursorDataStore.savePaginationCursor(
                        PaginationCursor(
                            startTime = dateTimeProvider.getNow(),
                            paginationWindow = paginationWindow,
                            isFinished = true
                        )
                    )
                }
            }

            // For example, size 50 with 20 results and no next page gives DataDownloadState(20,
            // false) after the cursor is saved.
            DataDownloadState(
                response.results.orEmpty().size,
                response.hasNextPage()
            )
        }.onFailure { error ->
            RequestError.throwableToRequestError(error)
        }
    }

    override suspend fun updateCloakLabel(cloakId: Long, url: String): Result<Unit> {
        val originalCloak = cloakDataStore.getCloakById(cloakId)
        // Default to https when the url has no scheme
        val websiteUrl = if (!url.startsWith("http://") && !url.startsWith("https://")) {
            "https://$url"
        } else {
            url
        }
        return runCatching {
            cloakDataStore.updateCloakNote(cloakId, websiteUrl)
            // The label is cleared locally, matching the empty logoUrl sent in the request.
            cloakDataStore.updateCloakLabel(cloakId, "")

            val request = PatchIdentityWebsiteRequest(
                website = null,
                logoUrl = "",
                websiteUrl = websiteUrl,
                secondaryColor = originalCloak?.secondaryColor ?: "FFFFFF"
            )

            identityAPI.replaceIdentityNumber(
                cloakId,
                request
            ).also { patchResponse ->
                cloakDataStore.setCloakPinned(cloakId, patchResponse.replaceNumber)
            }
        }.onFailure { error ->
            Timber.e(error, "Failed to patch identity website with custom url")
            if(originalCloak == null) {
                return Result.failure(error)
            }
            // Only the note and label are written back, the two fields this method changed.
            cloakDataStore.updateCloakNote(cloakId, originalCloak.websiteUrl.orEmpty())
            cloakDataStore.updateCloakLabel(cloakId, originalCloak.thumbnail.logoUrl ?: "")
        }.map { }
    }

    override suspend fun setCloakMuted(id: Long, isMuted: Boolean): Result<Unit> {
        val originalCloak = cloakDataStore.getCloakById(id)
        // The local mute flag changes before the network calls. The onFailure handler writes back
        // the snapshot's isMuted when a snapshot exists.
        cloakDataStore.setCloakMuted(id, isMuted)
        return runCatching {
            identityAPI.muteIdentity(
                id,
                UpdateIdentityMuteRequest(
                    mute = isMuted
                )
            )
            // Runs only after muteIdentity succeeds. archiveCloak then runs only after this PATCH
            // succeeds, so a failure at any step skips the steps after it.
            identityAPI.replaceIdentityNumber(id, PatchIdentityLastUsedAt())
            cloakDataStore.archiveCloak(id)
        }.onFailure { error ->
            originalCloak?.let { cloakDataStore.setCloakMuted(id, it.isMuted) }
            Timber.e(error, "failed to update mute status")
        }
    }

    override fun observeCloaksByIds(forCloakIds: List<Long>): Flow<List<Cloak>> {
        // Converted to a set, so duplicate ids query once.
        return cloakDataStore.getCloaksByIds(forCloakIds.toSet())
    }

    override suspend fun countCloaks(): Int {
        return runCatching {
            // A one-item page is requested only to read totalCount.
            identityAPI.listPopulatedIdentities(
                pageSize = 1,
                pageNumber = 1
            ).totalCount
        }.getOrElse {
            -1
        }
    }

    override suspend fun fetchHasUserGeneratedIdentities(): Result<Boolean> {
        return runCatching {
            // Only the first page of 10 is checked. If those 10 are all protected, the result is
            // false even when a later identity is not protected.
            val identities = identityAPI.listPopulatedIdentities(
                pageSize = 10,
                pageNumber = 1
            ).results

            return Result.success(
                !identities.isNullOrEmpty()
                        &&  identities.any { !it.`protected` }
            )
        }
    }

    override suspend fun searchCloaks(
        query: String,
        criteria: List<IdentitySearchCriteria>
    ): List<Cloak> {
        // Returns the first emission of the search flow as a one-off snapshot instead of keeping
        // the flow.
        return cloakDataStore.searchForCloaks(query, criteria).first()
    }

    override fun evictCloak(id: Long) {
        // Launched in the application scope, so it keeps running after the caller's scope ends,
        // and the caller cannot observe the outcome.
        applicationScope.launch {
            runCatching {
                identityAPI.replaceIdentityNumber(
                    id,

                    PatchIdentityLastUsedAt()
                ).also {
                    // The cloak is archived locally only after the last-used PATCH succeeds.
                    cloakDataStore.archiveCloak(id)
                }
            }.onFailure { error ->
                Timber.e(error, "Failed to patch last_used_at for identity id $id")
            }
        }
    }

    override suspend fun updateCompanyInfo(id: Long, company: CompanyInfo?): Result<Unit> {
        val originalCloak = cloakDataStore.getCloakById(id)

        return runCatching {
            // A null company clears the note and label locally; the display name changes only when
            // primaryColor is non-empty.
            if (company != null && company.primaryColor.isNotEmpty()) {
                cloakDataStore.updateCloakDisplayName(id, company.primaryColor)
            }
            cloakDataStore.updateCloakNote(id, notes = company?.domain.orEmpty())
            cloakDataStore.updateCloakLabel(id, company?.iconUrl ?: "")

            val body = PatchIdentityWebsiteRequest(
                website = company?.objectUrl,
                logoUrl = company?.iconUrl.orEmpty(),
                websiteUrl = company?.domain?.ensureHttps().orEmpty(),
                secondaryColor = company?.primaryColor ?: originalCloak?.secondaryColor ?: "#FFFFFF"
            )

            identityAPI.replaceIdentityNumber(id, body).also { patchResponse ->
                cloakDataStore.setCloakPinned(id, patchResponse.replaceNumber)
            }
        }.onFailure { error ->
            Timber.e(error, "Failed to patch identity website")
            if (originalCloak == null) {
                return Result.failure(error)
            }
            // Writes back the display name, note and label, the three fields changed above.
            cloakDataStore.updateCloakDisplayName(id, originalCloak.secondaryColor)
            cloakDataStore.updateCloakNote(id, originalCloak.websiteUrl.orEmpty())
            cloakDataStore.updateCloakLabel(id, originalCloak.thumbnail.logoUrl ?: "")
        }.map { }
    }

    override suspend fun fetchCloakFromApi(id: Long): Result<Cloak> {
        return runCatching {
            val responseDto = identityAPI.getIdentityDetail(id)

            // The cloak is stored before its unread counts, which are keyed by the mapped cloak's
            // id.
            val cloak = cloakMapper.toEntity(responseDto.identity)
            cloakDataStore.updateCloak(cloak)

            unreadCountsDataStore.saveUnreadCount(
                responseDto.unreadCounts.toUnreadCount(cloak.id)
            )

            return Result.success(cloak)
        }
    }

    override suspend fun updateCloakStatus(id: Long, enabled: Boolean): Result<Unit> {
        val originalCloak = cloakDataStore.getCloakById(id)
        // The favorite flag changes locally first, and onFailure writes back the snapshot's value
        // when a snapshot exists.
        cloakDataStore.setCloakFavorited(id, enabled)

        return runCatching {
            identityAPI.replaceIdentityNumber(
                id,
                PatchIdentityFavoriteStatus(enabled)
            )
            // archiveCloak runs only after the favorite PATCH succeeds.
            cloakDataStore.archiveCloak(id)
        }.onFailure { error ->
            originalCloak?.let { cloakDataStore.setCloakFavorited(id, it.favorite) }
            Timber.e(error, "failed to update favorite status")
        }
    }

    override suspend fun findCloakByName(name: String): Result<Cloak> {
        val phoneNumberMapper = requireMapper<PopulatedIdentityDTO, Cloak>(mapperProvider)

        return runCatching {
            // Only the first 50 identities are searched, and all of them are inserted locally
            // whether or not one matches.
            val identitiesPage = identityAPI.listPopulatedIdentities(
                pageSize = 50,
                pageNumber = 1
            )

            val cloaks = phoneNumberMapper.mapToEntities(identitiesPage.results)
            cloakDataStore.insertCloaks(cloaks)

            // Takes the first cloak in page order that matches the name or holds a
            // CloakedPhoneNumber. A cloak with a phone at position 2 is returned before a name
            // match at position 5.
            cloaks.firstOrNull { it.name == name || it.phoneNumber is CloakedPhoneNumber }?.let {
                return Result.success(it)
            }

            // Returned when no cloak in the first page matches either condition.
            return Result.failure(MyFirstIdentityNotPresentException())
        }
    }
}
