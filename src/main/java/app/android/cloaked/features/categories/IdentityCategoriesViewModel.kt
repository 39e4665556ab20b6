package app.android.cloaked.features.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.IdentityWithUnreadCount
import app.android.cloaked.domain.entities.UnreadCount
import app.android.cloaked.domain.entities.zipWithUnreadCounts
import app.android.cloaked.features.categories.edit.AssignCategorySuccessResult
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.category.CategoryRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.usecases.GetUnreadCountsUseCase
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The categories screen: the built-in cards (favorites, unread, pending, muted) followed by one
 * card per category the user made, and the requests its rows and sheets start.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class IdentityCategoriesViewModel @Inject constructor(
    private val categoryRepository: CategoryRepository,
    private val identitiesRepository: IdentitiesRepository,
    getUnreadCounts: GetUnreadCountsUseCase,
    private val navigator: Navigator,
) : ViewModel(), IdentityCategoriesStates, IdentityCategoriesActions {

    private val categoriesLoader = categoryRepository.getAllCategories(viewModelScope)

    val isRefreshing = MutableStateFlow(false)
    override val isLoading: StateFlow<Boolean> = categoriesLoader.data
        .map { it is Resource.Loading }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    override val pageScrollEvents = UiEventsFlow<Int>()

    val errors = UiEventsFlow<IdentityCategoriesError>()
    val successMessages = UiEventsFlow<IdentityCategoriesSuccessMessage>()
    val loadingFailedEvents = UiEventsFlow<Unit>()
    val bottomSheets = UiEventsFlow<DefaultBottomSheet>()

    /**
     * True while a delete or remove request runs.
     */
    val isDeleting = MutableStateFlow(false)

    /**
     * Every identity with its stored unread counts; one without stored counts counts as all read.
     */
    private val identitiesWithUnreadCounts: Flow<List<IdentityWithUnreadCount>> =
        identitiesRepository.observeHiddenCloaks()
            .flatMapLatest { cloaks ->
                if (cloaks.isEmpty()) {
                    flowOf(emptyList())
                } else {
                    combine(
                        cloaks.map { cloak ->
                            getUnreadCounts(cloak.id).onStart { emit(UnreadCount(cloak.id, 0, 0, 0, 0, 0)) }
                        }
                    ) { counts -> cloaks.zipWithUnreadCounts(counts.toList()) }
                }
            }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 1)

    private val unreadCounts: Flow<List<UnreadCount>> =
        identitiesWithUnreadCounts.map { identities -> identities.map { it.unreadCount } }

    private val builtInCards: List<CategoryCardStateHolder> = listOf(
        FavoritesCategoryCardStateHolder(unreadCounts, identitiesRepository, viewModelScope),
        UnreadCategoryCardStateHolder(identitiesWithUnreadCounts, viewModelScope),
        PendingCategoryCardStateHolder(identitiesWithUnreadCounts, viewModelScope),
        MutedCategoryCardStateHolder(identitiesWithUnreadCounts, viewModelScope),
    )

    val cards: StateFlow<List<CategoryCardStateHolder>> = categoriesLoader.data
        .map { resource ->
            builtInCards + resource.data.orEmpty().map { category ->
                CustomCategoryCardStateHolder(category, categoryRepository, unreadCounts, viewModelScope)
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, builtInCards)

    private var scrollJob: Job? = null

    init {
        // A failed load is offered for a retry; the cards keep the data loaded before.
        categoriesLoader.data
            .filterIsInstance<Resource.Error<List<Category>>>()
            .onEach { loadingFailedEvents.emit(Unit) }
            .launchIn(viewModelScope)
    }

    override fun onRefresh() {
        viewModelScope.launch {
            isRefreshing.value = true
            categoriesLoader.refresh()
            isRefreshing.value = false
        }
    }

    fun onRetryLoadingDataClicked() = onRefresh()

    /**
     * Confirms the move in a snackbar, then scrolls to the card of the category the identity moved
     * to once that card shows.
     */
    fun onAssignCategorySuccess(result: AssignCategorySuccessResult) {
        successMessages.offerSucceeded(MoveToCategorySuccess(result.cloakName, result.newCategoryName))
        scrollJob?.cancel()
        scrollJob = viewModelScope.launch {
            val page = cards
                .map { cards -> cards.indexOfFirst { (it as? CustomCategoryCardStateHolder)?.category?.id == result.newCategoryId } }
                .first { it >= 0 }
            pageScrollEvents.emit(page)
        }
    }

    /**
     * The user took over the pager, so a scroll still waiting for its card is dropped.
     */
    override fun onPagerDragStarted() {
        scrollJob?.cancel()
        scrollJob = null
    }

    override fun onDeleteIdentity(id: Long, cloakName: String) {
        viewModelScope.launch {
            isDeleting.value = true
            identitiesRepository.removeCloak(id)
                .onSuccess { successMessages.emit(DeleteIdentitySuccess(cloakName)) }
                .onFailure {
                    errors.emit(IdentityCategoriesError(IdentityCategoriesErrorType.DeleteIdentity, RequestError.fromThrowable(it)))
                }
            isDeleting.value = false
        }
    }

    override fun onBack() {
        navigator.navigateBack()
    }

    override fun onCategoryEdit(category: Category) {
        navigator.navigate(Destination.EditCategoryBottomSheet(category))
    }

    override fun onCategoryDelete(category: Category) {
        viewModelScope.launch {
            categoryRepository.deleteCategory(category.id)
        }
    }

    override fun onAddToCategory(category: Category) {
        navigator.navigate(Destination.AddToCategory(category))
    }

    override fun onCreateCategoryClicked() {
        navigator.navigate(Destination.CreateCategory)
    }

    override fun onCategoryClick(item: CategoryItemUiModel) {
        navigator.navigate(IdentityDestination.Detail(item.identityId))
    }

    override fun onCustomCategoryClick(item: CustomCategoryItemUiModel) {
        navigator.navigate(IdentityDestination.Detail(item.identityId))
    }

    /**
     * Opens the category choice for the identity; its result comes back as a move.
     */
    override fun onCustomCategoryEdit(item: CustomCategoryItemUiModel) {
        navigator.navigate(IdentityDestination.AssignCategorySheet(item.identityId, item.categoryId))
    }

    override fun onCustomCategoryDelete(item: CustomCategoryItemUiModel) {
        viewModelScope.launch {
            isDeleting.value = true
            categoryRepository.removeFromCategory(item.identityId, item.categoryId)
                .onSuccess { successMessages.emit(RemoveFromCategorySuccess(item.title)) }
                .onFailure {
                    errors.emit(IdentityCategoriesError(IdentityCategoriesErrorType.RemoveFromCategory, RequestError.fromThrowable(it)))
                }
            isDeleting.value = false
        }
    }
}
