/*
 * Drives the custom-fields section of an identity's detail screen. It combines the incoming
 * identity stream, the edit-mode flag and a single feature-flag lookup into a sorted UI state that
 * also says whether the section is shown. It keeps the latest identity in a field so that click
 * handlers can use its id. Most user actions go straight to the navigator. Deletion instead calls
 * the repository, toggles the loading flag and reports the outcome through event flows, and
 * results from the add-field screen come back as an added event.
 */
package app.android.cloaked.features.identity.detail.customfields

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.typeOf
import app.android.cloaked.features.identity.detail.customfields.edit.AddCustomFieldSuccessResult
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.customfields.DefaultIdentityCustomFieldRepository
import app.android.cloaked.repository.identity.customfields.IdentityCustomFieldRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.featureflags.FeatureFlag
import app.android.cloaked.navigation.resultFlow
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration.Companion.milliseconds

/**
 * The identity stream and the edit-mode flag are supplied per instance through the assisted
 * factory, and the other dependencies are injected.
 */
@HiltViewModel(assistedFactory = CloakDetailCustomFieldsViewModelFactory::class)
class CloakDetailCustomFieldsViewModel @AssistedInject constructor(
    identityCustomFieldRepository: DefaultIdentityCustomFieldRepository,
    private val navigator: Navigator,
    private val featureFlagUseCase: CheckFeatureFlagUseCase,
    @Assisted private val identityFlow: Flow<Cloak>,
    @Assisted inEditMode: MutableStateFlow<Boolean>,
): ViewModel(), CloakDetailCustomFieldsActions {

    private val repository: IdentityCustomFieldRepository = identityCustomFieldRepository
    /**
     * Held as a read-only Flow, so this view model only reads edit mode and never writes it.
     */
    private val inEditMode: Flow<Boolean> = inEditMode

    /**
     * Set only by the collector in init, so any handler that reads it before identityFlow's first
     * emission throws UninitializedPropertyAccessException.
     */
    private lateinit var identity: Cloak

    /**
     * Starts once at construction, and its result is reused for every later emission of the
     * combined state.
     */
    private val isFeatureAvailable = viewModelScope.async { featureFlagUseCase.isFeatureAvailable(FeatureFlag.IdentityCustomFields) }

    /**
     * Built on first access, after which Eagerly keeps it collecting in viewModelScope. It holds
     * an empty, hidden state until both flows have emitted and the feature-flag check has
     * completed.
     */
    val customFieldsUiState: StateFlow<CustomFieldsUiState> by lazy {
        identityFlow.combine(inEditMode) { identity, inEditMode ->
            val featureAvailable = isFeatureAvailable.await()
            // Edit mode with the flag on shows the section even with no fields, so one can be
            // added. Outside edit mode it shows only when fields exist. With edit mode on and the
            // flag off, three fields stay hidden.
            val visible = (featureAvailable && inEditMode) ||
                    (!inEditMode && identity.customFields.isNotEmpty())
            // Sorted by type index, then label, then display string, so an Address labelled "Home"
            // comes after a Text labelled "Work" because 1 < 2.
            CustomFieldsUiState(
                customFields = identity.customFields.sortedWith(
                    compareBy<IdentityCustomField> { it.typeIndex }
                        .thenBy { it.label }
                        .thenBy { it.toDisplayString() }
                ),
                isVisible = visible
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, CustomFieldsUiState(emptyList(), false))
    }

    val optionsBottomSheetEvents = UiEventsFlow<CustomFieldOptionsBottomSheet>()
    val customFieldAddedEvents = UiEventsFlow<Unit>()
    val customFieldDeletedEvents = UiEventsFlow<Unit>()
    val errorEvents = UiEventsFlow<RequestError>()

    val loading = MutableStateFlow(false)

    init {
        // The result payload is ignored and only a Unit signal is re-emitted.
        navigator.resultFlow<AddCustomFieldSuccessResult>("ADD_CUSTOM_FIELD_RESULT_KEY")
            .onEach { customFieldAddedEvents.emit(Unit) }
            .launchIn(viewModelScope)

        // Keeps the identity current so that handlers always act on the latest id.
        identityFlow.onEach { identity = it }
            .launchIn(viewModelScope)
    }

    // Display order of the field types
    private val IdentityCustomField.typeIndex: Int
        get() = when (this) {
            is IdentityCustomField.Text -> 1
            is IdentityCustomField.Address -> 2
            is IdentityCustomField.AuthKey -> 3
            is IdentityCustomField.BankInformation -> 4
            is IdentityCustomField.Date -> 5
            is IdentityCustomField.Identification -> 6
            is IdentityCustomField.Url -> 7
        }

    /**
     * Loading is cleared after either outcome. The shown list is not changed here and only moves
     * when identityFlow emits again.
     */
    override fun onDeleteCustomFieldClicked(customField: IdentityCustomField) {
        viewModelScope.launch {
            loading.value = true
            repository.deleteCustomField(identity.id, customField.id.value)
                .onSuccess { customFieldDeletedEvents.emit(Unit) }
                .onFailure { errorEvents.emit(RequestError.toRequestError(it)) }
            loading.value = false
        }
    }

    override fun onEditAddress(customField: IdentityCustomField.Address) {
        // Editing an address opens maps with its value rather than an in-app editor.
        navigator.navigate(ExternalDestination.OpenMaps(customField.value))
    }

    override fun onCopyField(customField: IdentityCustomField) {
        navigator.navigate(ExternalDestination.ShareText(customField.toDisplayString()))
    }

    override fun onEditDate(customField: IdentityCustomField.Date) {
        // The date is turned into its start-of-day time for the calendar.
        navigator.navigate(ExternalDestination.OpenCalendar(customField.value.atStartOfDay()))
    }

    override fun onCustomFieldOptionsClicked(customField: IdentityCustomField) {
        optionsBottomSheetEvents.offerSucceeded(CustomFieldOptionsBottomSheet(customField))
    }

    override fun onAddCustomFieldClicked() {
        // Requires the identity to have been set.
        navigator.navigate(Destination.ChooseCustomFieldType(identity.id))
    }

    override fun onEditUrl(customField: IdentityCustomField.Url) {
        navigator.navigate(ExternalDestination.OpenLink(customField.value))
    }

    override fun onEditCustomFieldClicked(customField: IdentityCustomField) {
        viewModelScope.launch {
            // Short pause before opening the editor
            delay(500.milliseconds)
            // The field's type and the field itself are passed so the editor opens pre-filled. If
            // viewModelScope is cancelled during the delay, no navigation happens.
            navigator.navigate(
                Destination.EditCustomField(
                    type = customField.typeOf(),
                    identityId = identity.id,
                    initialData = customField
                )
            )
        }
    }
}
