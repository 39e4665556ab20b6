/*
 * Backs the contact sync prompt. It tracks one analytics event when created and exposes the
 * preferences, the sync use case and the setup flag to the screen's permission callbacks. It also
 * turns the sync button into an event on contactSyncFlow. Every close path goes through
 * finishWithResult, which posts a result under SyncContactRequestKey and navigates back.
 */
package app.android.cloaked.features.contacts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.events.ContactsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.ContactsSettingsPreferences
import app.android.cloaked.datasource.database.preferences.DefaultContactsSettingsPreferences
import app.android.cloaked.features.contacts.syncing.SyncAllContactsUseCase
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ContactSyncScreenViewModel @Inject constructor(
    val navigator: Navigator,
    contactSettingsPreferences: DefaultContactsSettingsPreferences,
    syncContactUseCase: SyncAllContactsUseCase,
    analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle
): ViewModel(), ContactSyncActions, ContactSyncStates {

    val contactSettingsPreferences: ContactsSettingsPreferences = contactSettingsPreferences
    val syncAllContactsUseCase: SyncAllContactsUseCase = syncContactUseCase
    /**
     * A missing key in saved state yields false, which selects the regular sync path.
     */
    val comingFromInitialDataSetup: Boolean =
        savedStateHandle.get<Boolean>("coming_from_initial_data_setup")
        ?: false

    val contactSyncFlow = UiEventsFlow<Unit>()

    init {
        analyticsManager.track(ContactsEvent.ContactSyncScreen)
    }

    /**
     * The result is sent before navigateBack(null). Its Unit payload tells receivers only that the
     * prompt finished, not whether sync was enabled.
     */
    fun finishWithResult() {
        val navigationResult = NavigationResult(SyncContactRequestKey, Unit)
        navigator.sendResult(navigationResult)
        navigator.navigateBack(null)
    }
    override fun contactSyncPromptCancelled() {
        contactSettingsPreferences.setSyncEnabled(false)
        finishWithResult()
    }

    override fun requestContactPermission() {
        // This only emits an event; the permission request itself is left to whatever collects
        // contactSyncFlow, here RequestMultiplePermissions.
        contactSyncFlow.offerSucceeded(Unit)
    }

}
