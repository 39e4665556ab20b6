/*
 * Lets the user pick which fields of a cloak to share, then either saves that choice through the
 * share repository or returns it to the previous screen. On creation it reads the navigation
 * argument, loads the cloak once, and turns its built-in and custom fields into selectable items.
 * When an existing share is being edited, the items already shared start out selected. The result
 * is published in uiState. The selection callbacks rewrite uiState's item list and its
 * generate-link and full-permission flags, and generateLink later reads displayItems and
 * hasFullPermission from that same state.
 */
package app.android.cloaked.features.identity.detail.sharing.permission

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.ShareIdentifierId
import app.android.cloaked.domain.entities.ShareIdentifierType
import app.android.cloaked.domain.entities.typeOf
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.customfields.toDisplayString
import app.android.cloaked.features.identity.detail.sharing.common.IdentitySharingEditPermissionResultEvent
import app.android.cloaked.features.identity.detail.sharing.common.ShareIdentifierUiItem
import app.android.cloaked.features.identity.detail.sharing.common.SharePermissionResult
import app.android.cloaked.features.identity.detail.sharing.common.collectShareIdentifierTypes
import app.android.cloaked.features.identity.detail.sharing.common.toShareIdentifierType
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.identity.share.DefaultIdentityShareRepository
import app.android.cloaked.repository.identity.share.IdentityShareRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID
import javax.inject.Inject

/**
 * State is exposed through IdentitySharingPermissionStates and user input arrives through
 * IdentitySharingPermissionActions. Hilt supplies every dependency, including the SavedStateHandle
 * that carries the navigation argument.
 */
@HiltViewModel
class IdentitySharingPermissionViewModel @Inject constructor(
    private val identityRepository: IdentitiesRepository,
    shareRepository: DefaultIdentityShareRepository,
    resourceProvider: DefaultResourceProvider,
    private val navigator: Navigator,
    analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    IdentitySharingPermissionStates,
    IdentitySharingPermissionActions {

    /**
     * The concrete repository is injected but stored under its interface type, so the rest of the
     * class only uses IdentityShareRepository members.
     */
    private val shareRepository: IdentityShareRepository = shareRepository

    private val resourceProvider: ResourceProvider = resourceProvider

    /**
     * checkNotNull throws IllegalStateException during construction if the "permission_info"
     * argument is absent. The identity id, the already-generated flag and any existing share data
     * all come from this value.
     */
    private val permissionResult: SharePermissionResult = checkNotNull(savedStateHandle["permission_info"])

    /**
     * Starts eagerly in viewModelScope when the ViewModel is built. first() keeps only the first
     * emission of observeCloak, so later changes to the cloak do not reach this screen.
     */
    private val cloakJob = viewModelScope.async {
        identityRepository.observeCloak(permissionResult.identityId).first()
    }

    private val isSharing: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Holds EMPTY until the init coroutine finishes building the items. Every later change
     * replaces the whole value through copy().
     */
    override val uiState: MutableStateFlow<ShareIdentityPermissionUiState> = MutableStateFlow(
        value = ShareIdentityPermissionUiState.EMPTY,
    )

    /**
     * Delivers the error from a failed updateSharing call to the UI as a one-off event.
     */
    val requestErrors: UiEventsFlow<RequestError> = UiEventsFlow()

    init {
        // launch returns at once, so the analytics event at the end of init is tracked before the
        // cloak has loaded.
        viewModelScope.launch {
            // Suspends until the cloak is loaded; if cloakJob failed, its exception is rethrown
            // here.
            val cloak = cloakJob.await()

            // listOfNotNull drops every field the cloak lacks and keeps a fixed order: name,
            // website, email, phone, password, username, TOTP. For example, a cloak with only a
            // name and an email yields two items. Each built-in text item gets a fresh random
            // UUID, so its id differs every time the screen opens.
            val allIdentifiers: MutableList<ShareIdentifierUiItem> = listOfNotNull(
                cloak.name.takeIf { name -> name.isNotEmpty() }?.let { name ->
                    ShareIdentifierUiItem.ShareIdentifierTextUiItem(
                        id = ShareIdentifierId(UUID.randomUUID().toString()),
                        label = resourceProvider.getFormattedString(R.string.cloak_name),
                        sensitive = false,
                        isSelected = false,
                        type = ShareIdentifierType.Name,
                        content = name,
                    )
                },
                cloak.websiteUrl?.let {
                    ShareIdentifierUiItem.ShareIdentifierTextUiItem(
                        id = ShareIdentifierId(UUID.randomUUID().toString()),
                        label = resourceProvider.getFormattedString(R.string.website_address),
                        sensitive = false,
                        isSelected = false,
                        type = ShareIdentifierType.Website,
                        content = it,
                    )
                },
                cloak.email?.let {
                    // An email object without an address still produces an item, with empty
                    // content via orEmpty. The phone and password items below behave the same way.
                    ShareIdentifierUiItem.ShareIdentifierTextUiItem(
                        id = ShareIdentifierId(UUID.randomUUID().toString()),
                        label = resourceProvider.getFormattedString(R.string.email_address),
                        sensitive = false,
                        isSelected = false,
                        type = ShareIdentifierType.CloakedEmail,
                        content = it.emailAddress.orEmpty(),
                    )
                },
                cloak.phoneNumber?.let {
                    ShareIdentifierUiItem.ShareIdentifierTextUiItem(
                        id = ShareIdentifierId(UUID.randomUUID().toString()),
                        label = resourceProvider.getFormattedString(R.string.cloaked_phone_number),
                        sensitive = false,
                        isSelected = false,
                        type = ShareIdentifierType.CloakedPhone,
                        content = it.number.orEmpty(),
                    )
                },
                cloak.password?.let {
                    // Among the built-in fields, only the password item is marked sensitive.
                    ShareIdentifierUiItem.ShareIdentifierTextUiItem(
                        id = ShareIdentifierId(UUID.randomUUID().toString()),
                        label = resourceProvider.getFormattedString(R.string.cloak_password),
                        sensitive = true,
                        isSelected = false,
                        type = ShareIdentifierType.CloakedPassword,
                        content = it.value.orEmpty(),
                    )
                },
                cloak.username?.let {
                    ShareIdentifierUiItem.ShareIdentifierTextUiItem(
                        id = ShareIdentifierId(UUID.randomUUID().toString()),
                        label = resourceProvider.getFormattedString(R.string.username),
                        sensitive = false,
                        isSelected = false,
                        type = ShareIdentifierType.Username,
                        content = it,
                    )
                },
                cloak.totpSecret?.let {
                    // Unlike the other built-in items, the TOTP item reuses the secret's own id
                    // instead of a random UUID.
                    ShareIdentifierUiItem.ShareIdentifierTotpUiItem(
                        id = ShareIdentifierId(it.id.value),
                        label = resourceProvider.getFormattedString(R.string.two_fa_auth),
                        sensitive = false,
                        isSelected = false,
                        type = ShareIdentifierType.TotpSecret,
                        totpSecret = it.secret,
                    )
                },
            ).toMutableList()

            // Custom fields are appended after the built-in items and keep their own field ids. An
            // empty list skips the mapping, leaving allIdentifiers unchanged.
            cloak.customFields
                .takeIf { it.isNotEmpty() }
                ?.map {
                    // Address fields keep their structured value in an address item. Every other
                    // custom field is turned into text with toDisplayString.
                    if (it is IdentityCustomField.Address) {
                        ShareIdentifierUiItem.ShareIdentifierAddressUiItem(
                            id = ShareIdentifierId(it.id.value),
                            label = it.label,
                            sensitive = it.isSensitive,
                            isSelected = false,
                            type = it.typeOf().toShareIdentifierType(),
                            content = it.value,
                        )
                    } else {
                        ShareIdentifierUiItem.ShareIdentifierTextUiItem(
                            id = ShareIdentifierId(it.id.value),
                            label = it.label,
                            sensitive = it.isSensitive,
                            isSelected = false,
                            type = it.typeOf().toShareIdentifierType(),
                            content = it.toDisplayString(),
                        )
                    }
                }
                ?.let { allIdentifiers.addAll(it) }

            // Pre-selection happens only when editing an existing share. If currentSharedData is
            // null, both lookup lists are empty and nothing starts selected.
            if (permissionResult.isAlreadyGenerated) {
                val currentSharedItems = permissionResult.currentSharedData?.items.orEmpty()
                // The shared ids are compared against address items, while the shared types are
                // compared against every other item.
                val selectedIds = currentSharedItems.map { identifier -> identifier.id }
                val selectedValues = currentSharedItems.map { identifier -> identifier.type }

                // Address entries are matched by id, TOTP and text entries by type
                allIdentifiers.replaceAll { identifier ->
                    when (identifier.type.ordinal) {
                        // Any item whose type has ordinal 12 is cast to an address item, so this
                        // branch requires every such item to be an address item; otherwise the
                        // cast throws.
                        12 -> {
                            identifier as ShareIdentifierUiItem.ShareIdentifierAddressUiItem
                            if (selectedIds.contains(identifier.id)) {
                                identifier.withSelected(isSelected = true)
                            } else {
                                identifier
                            }
                        }

                        // Items whose type ordinal is 13 or 14 must be TOTP items. One is selected
                        // when any shared item has the same type.
                        13, 14 -> {
                            identifier as ShareIdentifierUiItem.ShareIdentifierTotpUiItem
                            if (selectedValues.contains(identifier.type)) {
                                identifier.withSelected(isSelected = true)
                            } else {
                                identifier
                            }
                        }

                        else -> {
                            // Every other ordinal must be a text item. Matching by type is needed
                            // here because built-in text items get new random ids on each load and
                            // could never match a stored id.
                            identifier as ShareIdentifierUiItem.ShareIdentifierTextUiItem
                            if (selectedValues.contains(identifier.type)) {
                                identifier.withSelected(isSelected = true)
                            } else {
                                identifier
                            }
                        }
                    }
                }
            }

            // Null when no share data was passed in, which makes the two elvis defaults below take
            // effect.
            val hasFullPermission = permissionResult.currentSharedData?.hasFullPermission

            // When share data exists, its full-permission flag decides whether the link button is
            // enabled; otherwise the button is enabled if at least one item is selected.
            uiState.update { uiState ->
                uiState.copy(
                    cloakName = cloak.name,
                    thumbnailUiModel = cloak.toThumbnailUiModel(),
                    identifierItems = allIdentifiers,
                    availableIdentifiersTypes = cloak.collectShareIdentifierTypes(),
                    enableGenerateLink = hasFullPermission ?: allIdentifiers.any { it.isSelected },
                    isAlreadyGenerated = permissionResult.isAlreadyGenerated,
                    hasFullPermission = hasFullPermission ?: false,
                )
            }
        }

        // Tracked synchronously on creation, without waiting for the cloak to load.
        analyticsManager.track(IdentityEvent.ShareIdentityPermissionsScreen)
    }

    /**
     * Takes one of two paths. When editing an existing share, it makes no network call and hands
     * the edited data back. When creating a new share, it saves first and then opens the sharing
     * detail screen.
     */
    override fun generateLink() {
        viewModelScope.launch {
            if (permissionResult.isAlreadyGenerated) {
                // The edited copy keeps the other fields of currentSharedData but takes the
                // current items and full-permission flag. The previous screen reads it under the
                // result key.
                permissionResult.currentSharedData?.let { currentItems ->
                    IdentitySharingEditPermissionResultEvent(
                        sharedData = currentItems.copy(
                            items = uiState.value.displayItems,
                            hasFullPermission = uiState.value.hasFullPermission,
                        ),
                    ).let { event ->
                        navigator.setResult(
                            NavigationResult(
                                resultKey = "identity_sharing_edit_permission_result_event_key",
                                result = event,
                            ),
                        )
                    }
                }
                // Runs even when currentSharedData is null, so the screen closes without setting a
                // result.
                navigator.navigateBack(null)
            } else {
                // Set before the suspending call, so the loader shows and link generation is
                // disabled while the request runs.
                uiState.update { ui ->
                    ui.copy(showLoader = true, enableGenerateLink = false)
                }

                // displayItems is copied into a new ArrayList before being sent. On success, the
                // detail screen receives the share data returned by the server with
                // isAlreadyGenerated set to false.
                shareRepository.updateSharing(
                    identityId = permissionResult.identityId,
                    hasFullPermission = uiState.value.hasFullPermission,
                    shareIdentifiers = ArrayList(uiState.value.displayItems),
                )
                    .onSuccess { updatedSharedIdentity ->
                        Destination.IdentitySharingDetail(
                            permissionResult = SharePermissionResult(
                                identityId = permissionResult.identityId,
                                isAlreadyGenerated = false,
                                currentSharedData = updatedSharedIdentity,
                            ),
                            isComingFromSharingPermission = true,
                        ).let { navigator.navigate(it) }
                    }
                    .onFailure { error ->
                        requestErrors.emit(RequestError.toRequestError(error))
                        // Restores the button and hides the loader after the error is emitted, so
                        // the user can retry.
                        uiState.update { uiState ->
                            uiState.copy(showLoader = false, enableGenerateLink = true)
                        }
                    }
            }
        }
    }

    /**
     * Applies the same selection to every item and sets both flags to match it. Select-all
     * therefore grants full permission, and deselect-all disables link generation.
     */
    override fun onSelectAll(selected: Boolean) {
        uiState.update {
            it.copy(
                identifierItems = it.identifierItems.map { item ->
                    when (item) {
                        is ShareIdentifierUiItem.ShareIdentifierAddressUiItem -> item.withSelected(selected)
                        is ShareIdentifierUiItem.ShareIdentifierTextUiItem -> item.withSelected(selected)
                        is ShareIdentifierUiItem.ShareIdentifierTotpUiItem -> item.withSelected(selected)
                    }
                },
                enableGenerateLink = selected,
                hasFullPermission = selected,
            )
        }
    }

    /**
     * Matches only by id, and only the item with that id changes. Example: after select-all,
     * unchecking one item leaves the rest selected but sets hasFullPermission to false.
     */
    override fun onIdentifierSelected(identifierID: String, selected: Boolean) {
        val updatedIdentifiers = uiState.value.identifierItems.map { item ->
            when (item) {
                is ShareIdentifierUiItem.ShareIdentifierAddressUiItem -> {
                    if (item.id == ShareIdentifierId(identifierID)) item.withSelected(selected) else item
                }

                is ShareIdentifierUiItem.ShareIdentifierTextUiItem -> {
                    if (item.id == ShareIdentifierId(identifierID)) item.withSelected(selected) else item
                }

                is ShareIdentifierUiItem.ShareIdentifierTotpUiItem -> {
                    if (item.id == ShareIdentifierId(identifierID)) item.withSelected(selected) else item
                }
            }
        }
        // Any single toggle clears full permission, even one that re-selects an item. The link
        // stays enabled while at least one item remains selected.
        uiState.update {
            it.copy(
                identifierItems = updatedIdentifiers,
                enableGenerateLink = updatedIdentifiers.any { i -> i.isSelected },
                hasFullPermission = false,
            )
        }
    }

    override fun onConfirm() {
        // Ignored while a save is in progress, so the user cannot leave before updateSharing
        // finishes.
        if (uiState.value.showLoader) return
        navigator.navigateBack(null)
    }

    /**
     * Recomputed from the current state on every read. The already-generated check comes first, so
     * the editing path never shows the saving text, which only appears while the create request
     * runs.
     */
    override val generateLinkText: String
        get() = uiState.value.let { uiState ->
            return@let when {
                uiState.isAlreadyGenerated -> resourceProvider.getFormattedString(R.string.share_done_cta)
                uiState.showLoader -> resourceProvider.getFormattedString(R.string.saving_updates)
                else -> resourceProvider.getFormattedString(R.string.save_changes)
            }
        }
}
