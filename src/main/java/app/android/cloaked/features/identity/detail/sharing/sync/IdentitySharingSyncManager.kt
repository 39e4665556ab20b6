/*
 * Keeps an identity's share in step with the identity itself. Each time the observed identity
 * emits, a delayed job builds the list of items that could be shared from its fields and custom
 * fields. The job compares that list with the items the share holds now, then either stops sharing
 * or patches the shared data. setupIdentitySync starts the collection in the caller's scope, and
 * each emission replaces the pending job in syncJob, so only an emission that survives the 500 ms
 * wait is compared. Items are matched by share type, new ones are added only under full
 * permission, and an unchanged item keeps its old shared form.
 */
package app.android.cloaked.features.identity.detail.sharing.sync

import app.android.cloaked.R
import app.android.cloaked.datasource.network.models.IdentitySharingPatchType
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.IdentitySharedItem
import app.android.cloaked.domain.entities.ShareIdentifierId
import app.android.cloaked.domain.entities.ShareIdentifierType
import app.android.cloaked.domain.entities.typeOf
import app.android.cloaked.features.identity.detail.customfields.toDisplayString
import app.android.cloaked.features.identity.detail.sharing.common.toShareIdentifierType
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.identity.share.DefaultIdentityShareRepository
import app.android.cloaked.repository.identity.share.IdentityShareRepository
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Holds at most one pending sync job at a time. identityRepository supplies the observed identity,
 * resourceProvider the labels of the built-in items, and shareRepository carries out the stop or
 * the patch.
 */
class IdentitySharingSyncManager @Inject constructor(
    private val identityRepository: IdentitiesRepository,
    private val shareRepository: DefaultIdentityShareRepository,
    private val resourceProvider: DefaultResourceProvider
) {
    /**
     * Job for the most recent emission. It is cancelled and replaced on each emission, so an older
     * job still waiting in its delay never runs its comparison. onEach handles emissions one at a
     * time within the collector, which keeps this cancel-and-replace in order.
     */
    private var syncJob: Job? = null

    /**
     * Starts collecting the identity with this id inside scope and returns at once. The collection
     * and every sync job live in scope, so cancelling scope stops both. A second call starts a
     * second collector that shares the same syncJob field.
     */
    fun setupIdentitySync(cloakId: Long, scope: CoroutineScope) {
        // filterNotNull drops null emissions before onEach, so a missing identity neither starts a
        // sync nor cancels a pending one.
        identityRepository.observeCloak(cloakId)
            .filterNotNull()
            .onEach { emittedCloak ->
                syncJob?.cancel()
                syncJob = null
                // The wait acts as a debounce. For example, with emissions at 0 ms and 300 ms, the
                // first job is cancelled during its delay and only the second one runs its
                // comparison, at about 800 ms.
                syncJob = scope.launch {
                    delay(500)
                    // An identity that is not shared ends the job here without calling the share
                    // repository.
                    val sharedData = emittedCloak.share
                    if (sharedData != null) {
                        // Built-in items get a fresh random id on every run, so the comparison
                        // below matches them by type and compares content, not ids. Only the name
                        // item is always present; the others exist only when the identity has that
                        // field. A missing email, phone or password value becomes an empty string
                        // rather than dropping the item.
                        val defaultItems = listOf(
                            IdentitySharedItem.IdentitySharedTextItem(
                                ShareIdentifierId(UUID.randomUUID().toString()),
                                resourceProvider.getFormattedString(R.string.identity_share_request_card_details_default_cloak_name),
                                false,
                                ShareIdentifierType.Name,
                                emittedCloak.name
                            ),
                            emittedCloak.websiteUrl?.let {
                                IdentitySharedItem.IdentitySharedTextItem(
                                    ShareIdentifierId(UUID.randomUUID().toString()),
                                    resourceProvider.getFormattedString(R.string.identity_share_request_card_details_default_cloak_website),
                                    false,
                                    ShareIdentifierType.Website,
                                    it,
                                )
                            },
                            emittedCloak.email?.let {
                                IdentitySharedItem.IdentitySharedTextItem(
                                    ShareIdentifierId(UUID.randomUUID().toString()),
                                    resourceProvider.getFormattedString(R.string.identity_share_request_card_details_default_cloak_email),
                                    false,
                                    ShareIdentifierType.CloakedEmail,
                                    it.emailAddress ?: "",
                                )
                            },
                            emittedCloak.phoneNumber?.let {
                                IdentitySharedItem.IdentitySharedTextItem(
                                    ShareIdentifierId(UUID.randomUUID().toString()),
                                    resourceProvider.getFormattedString(R.string.identity_share_request_card_details_default_cloak_phone),
                                    false,
                                    ShareIdentifierType.CloakedPhone,
                                    it.number ?: "",
                                )
                            },
                            emittedCloak.password?.let {
                                // Password is the only built-in item passed true for the flag that
                                // custom fields fill from isSensitive.
                                IdentitySharedItem.IdentitySharedTextItem(
                                    ShareIdentifierId(UUID.randomUUID().toString()),
                                    resourceProvider.getFormattedString(R.string.identity_share_request_card_details_default_cloak_password),
                                    true,
                                    ShareIdentifierType.CloakedPassword,
                                    it.value ?: "",
                                )
                            },
                            emittedCloak.username?.let {
                                IdentitySharedItem.IdentitySharedTextItem(
                                    ShareIdentifierId(UUID.randomUUID().toString()),
                                    resourceProvider.getFormattedString(R.string.identity_share_request_card_details_default_cloak_username),
                                    false,
                                    ShareIdentifierType.Username,
                                    it,
                                )
                            },
                            emittedCloak.totpSecret?.let {
                                // The TOTP item takes its id from the secret's own id instead of a
                                // random one, and it carries the whole secret so the comparison
                                // can read its secret value.
                                IdentitySharedItem.IdentitySharedTotpItem(
                                    ShareIdentifierId(it.id.value),
                                    resourceProvider.getFormattedString(R.string.identity_share_request_card_details_default_cloak_otp),
                                    false,
                                    ShareIdentifierType.TotpSecret,
                                    it,
                                )
                            },
                        ).filterNotNull().toMutableList()

                        // Add custom fields
                        if (emittedCloak.customFields.isNotEmpty()) {
                            // Custom fields keep their own ids, so a text field can later be
                            // matched to its shared copy by type and id. Address fields keep their
                            // structured value, and every other kind is flattened to its display
                            // string.
                            val customItems = emittedCloak.customFields.map { customField ->
                                when (customField) {
                                    is IdentityCustomField.Address -> {
                                        IdentitySharedItem.IdentitySharedAddressItem(
                                            ShareIdentifierId(customField.id.value),
                                            customField.label,
                                            customField.isSensitive,
                                            customField.typeOf().toShareIdentifierType(),
                                            customField.value
                                        )
                                    }
                                    else ->
                                        IdentitySharedItem.IdentitySharedTextItem(
                                            ShareIdentifierId(customField.id.value),
                                            customField.label,
                                            customField.isSensitive,
                                            customField.typeOf().toShareIdentifierType(),
                                            customField.toDisplayString()
                                        )
                                }
                            }
                            // Custom items are appended after the built-in ones, so built-ins are
                            // compared first.
                            defaultItems.addAll(customItems)
                        }

                        // 1) Copy the currently shared items
                        val oldItems = sharedData.items.map { item ->
                            when (item) {
                                is IdentitySharedItem.IdentitySharedAddressItem -> item.copy()
                                is IdentitySharedItem.IdentitySharedTextItem -> item.copy()
                                is IdentitySharedItem.IdentitySharedTotpItem -> item.copy()
                            }
                        }
                        // Types the identity still offers. A shared item whose type is missing
                        // from this list has lost the field it came from.
                        val supportedTypes = defaultItems.map { it.type }
                        // Shared items whose type still exists. Comparing its size with oldItems
                        // in step 3 tells whether some or all shared types have gone.
                        val filteredOldItems = oldItems.filter {
                            supportedTypes.contains(it.type)
                        }

                        // The block yields one IdentitySharingSyncState, which holds the
                        // comparison entries and the flag that decides whether the link is
                        // deleted.
                        var syncResult = run {
                            // 2) Map through new items and generate a comparison state for each, checking for modifications against old items.
                            var currentSyncState = IdentitySharingSyncState.EMPTY
                            // Entries are added in the order of defaultItems; a candidate that
                            // yields null adds no entry at all.
                            val comparisonState = mutableListOf<IdentitySharingComparisonState>()

                            // Without full permission, only types that are already shared are
                            // compared. Fields with no shared counterpart are left out of the
                            // result.
                            val shouldShareNewFields = sharedData.hasFullPermission

                            // Each candidate is matched to the first shared item of the same type.
                            // Each built-in type appears once among the candidates, but custom
                            // fields can share a type, which is why text custom fields are matched
                            // again by id below.
                            defaultItems.forEach { item ->
                                val itemToRemove = oldItems.firstOrNull { it.type == item.type }

                                // The branches are tried in order, so a type that is not yet
                                // shared is added under full permission before any per-class check
                                // runs.
                                val comparisonStateEntry = when {
                                    // If it's a new item and full sharing is enabled then it is added
                                    shouldShareNewFields && itemToRemove == null -> {
                                        // A type that has never been shared is sent as changed,
                                        // using the freshly built item.
                                        IdentitySharingComparisonState(
                                            true,
                                            item
                                        )
                                    }
                                    // TOTP item: compare secrets
                                    itemToRemove is IdentitySharedItem.IdentitySharedTotpItem -> {
                                        (item as IdentitySharedItem.IdentitySharedTotpItem).let {
                                            // The built-in TOTP item is always built with
                                            // TotpSecret, so this check passes for it. Only the
                                            // secret string is compared, so a change to the label
                                            // alone keeps the old item.
                                            if (it.type == ShareIdentifierType.TotpURL || it.type == ShareIdentifierType.TotpSecret) {
                                                // The secrets differ, so the new item is sent as
                                                // changed, carrying the id of the current secret.
                                                if (itemToRemove.content.secret != it.content.secret) {
                                                    IdentitySharingComparisonState(
                                                        changed = true,
                                                        item = it
                                                    )
                                                } else {
                                                    // When the secrets match, the shared item is kept as
                                                    // it is, so its id and label stay the same as in the
                                                    // share.
                                                    IdentitySharingComparisonState(
                                                        changed = false,
                                                        item = itemToRemove
                                                    )
                                                }
                                            } else {
                                                null
                                            }
                                        }
                                    }
                                    // Address item: compare contents
                                    itemToRemove is IdentitySharedItem.IdentitySharedAddressItem -> {
                                        (item as IdentitySharedItem.IdentitySharedAddressItem)
                                            .let {
                                                // Addresses are matched by type alone and only their
                                                // content is compared. Several address fields are
                                                // therefore each compared with the same first shared
                                                // address, and differences in id or label do not
                                                // count as a change.
                                                if (itemToRemove.content != it.content) {
                                                    IdentitySharingComparisonState(
                                                        changed = true,
                                                        item = it
                                                    )
                                                } else {
                                                    IdentitySharingComparisonState(
                                                        changed = false,
                                                        item = itemToRemove
                                                    )
                                                }
                                            }
                                    }

                                    // handle text item
                                    itemToRemove is IdentitySharedItem.IdentitySharedTextItem -> {
                                        (item as IdentitySharedItem.IdentitySharedTextItem)
                                            .let {
                                                // Chooses the rule by the shared item's type, which
                                                // equals the candidate's type because it was matched
                                                // on type.
                                                when (itemToRemove.type) {
                                                    // For default local values, check for modifications only
                                                    ShareIdentifierType.Name,
                                                    ShareIdentifierType.Website,
                                                    ShareIdentifierType.Username,
                                                    ShareIdentifierType.CloakedEmail,
                                                    ShareIdentifierType.CloakedPhone,
                                                    ShareIdentifierType.CloakedPassword -> {
                                                        // Built-in items have random ids, so only content is
                                                        // compared. When the content is equal, the shared
                                                        // item is kept, which keeps its id and label.
                                                        if (itemToRemove.content != it.content) {
                                                            IdentitySharingComparisonState(
                                                                changed = true,
                                                                item = it
                                                            )
                                                        } else {
                                                            IdentitySharingComparisonState(
                                                                changed = false,
                                                                item = itemToRemove
                                                            )
                                                        }
                                                    }

                                                    // for custom fields match the shared item by type and id, then check for modifications
                                                    ShareIdentifierType.Text,
                                                    ShareIdentifierType.Url,
                                                    ShareIdentifierType.Date,
                                                    ShareIdentifierType.BankInformation,
                                                    ShareIdentifierType.AuthKey,
                                                    ShareIdentifierType.Identification -> {
                                                        // Matches again by type and id. For example, take
                                                        // Text fields a and b with only a shared. For b, the
                                                        // type match finds a, but this lookup finds nothing,
                                                        // so b is added only under full permission.
                                                        val remoteItem =
                                                            oldItems.firstOrNull { removeItem -> removeItem.type == it.type && removeItem.id == it.id } as? IdentitySharedItem.IdentitySharedTextItem
                                                        if (remoteItem == null && shouldShareNewFields) {
                                                            IdentitySharingComparisonState(
                                                                true,
                                                                it
                                                            )
                                                        } else if (remoteItem != null) {
                                                            // Compares whole items rather than only content, so
                                                            // any difference that equals detects, such as label
                                                            // or sensitivity, sends the field as changed.
                                                            if (remoteItem != it) {
                                                                IdentitySharingComparisonState(
                                                                    true,
                                                                    it
                                                                )
                                                            } else {
                                                                // This keeps the shared item matched by type and id.
                                                                IdentitySharingComparisonState(
                                                                    false,
                                                                    remoteItem
                                                                )
                                                            }
                                                        } else {
                                                            // The field is not shared and the share lacks full
                                                            // permission, so it stays out of the result.
                                                            null
                                                        }
                                                    }

                                                    else -> {
                                                        // ignore unknown types
                                                        null
                                                    }
                                                }
                                            }

                                    }

                                    else -> {
                                        // Reached when no shared item has this type and the share
                                        // lacks full permission, or when the matched shared item
                                        // is of none of the three item classes. In both cases the
                                        // candidate adds no entry.
                                        null
                                    }
                                }

                                // Null entries are skipped, so the comparison only lists items the
                                // share should hold after the sync.
                                if (comparisonStateEntry != null) {
                                    comparisonState.add(comparisonStateEntry)
                                }
                            }

                            // 3) If some shared items' types are no longer present, mark all items as changed;
                            //     if none of them are present anymore, delete the link
                            var updatedComparisonState = comparisonState.toList()
                            // If some shared types are still present but others have gone, every
                            // entry is marked changed. For example, shared [Name, Website, Text]
                            // after the website field is removed gives filteredOldItems of size 2
                            // against 3, so all entries are sent as changed.
                            if (filteredOldItems.isNotEmpty() && oldItems.size > filteredOldItems.size) {
                                updatedComparisonState =
                                    updatedComparisonState.map { state ->
                                        state.copy(changed = true).item.let { item ->
                                            IdentitySharingComparisonState(true, item)
                                        }
                                    }.toMutableList()
                            } else if (oldItems.size != filteredOldItems.size) {
                                // Reached only when filteredOldItems is empty and oldItems is not,
                                // so none of the shared types remain. For example, shared
                                // [Website] after the website is removed gives sizes 0 and 1. An
                                // empty share gives 0 and 0, and the link is kept.
                                currentSyncState = currentSyncState.copy(deleteLink = true)
                            }

                            // Return the resulting sync state
                            currentSyncState.copy(comparisonState = updatedComparisonState)
                        }

                        // Deleting takes precedence: when the link is dropped, no patch is sent.
                        if (syncResult.deleteLink) {
                            shareRepository.stopSharing(
                                emittedCloak.id
                            )
                        } else if (syncResult.sharedItems.isNotEmpty()) {
                            // The share's other fields are copied unchanged and only its items are
                            // replaced with those the sync state reports. When that list is empty,
                            // nothing is sent.
                            shareRepository.patchSharedData(
                                emittedCloak.id,
                                IdentitySharingPatchType.PATCH_NEW_DATA,
                                sharedData.copy(items = syncResult.sharedItems)
                            )
                        }
                    }
                }
            }
            .launchIn(scope)
    }
}
