/*
 * Backs the explanation screen for cloaked numbers. Creating the ViewModel records an analytics
 * event and marks the explanation as seen in the one-time-action preferences, so the flag is set
 * as soon as the screen opens rather than when it is dismissed. The required "from_source"
 * argument decides what "Got it" does. Every source closes the screen, and EditContactName then
 * also opens the name editor for a new contact.
 */
package app.android.cloaked.features.contacts.phone

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.events.OnboardingEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.datasource.database.preferences.OneTimeActionPreferences
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class CloakedNumberExplanationViewModel @Inject constructor(
    val navigator: Navigator,
    analyticsManager: AnalyticsManager,
    oneTimeActionPreferences: DefaultOneTimeActionPreferences,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    lateinit var preferences: OneTimeActionPreferences

    init {
        analyticsManager.track(OnboardingEvent.CloakNumberExplanationScreen)
        oneTimeActionPreferences.setCloakedNumbersExplanationSeen()
    }

    /**
     * Property initialisers and init blocks run in declaration order, so the event and the seen
     * flag are recorded before this throws IllegalStateException for a missing "from_source".
     */
    val fromSource = checkNotNull(
        savedStateHandle.get<CloakedNumbersExplanationFromSource>(
            "from_source"
        )
    )

    /**
     * Closes the explanation; when it was opened on the way to naming a contact, that contact's
     * name sheet opens next.
     */
    fun onGotItClicked() {
        navigator.goBack()
        (fromSource as? CloakedNumbersExplanationFromSource.EditContactName)?.let {
            // The contact id comes from the source object, so this screen needs no separate
            // contact argument.
            navigator.navigate(Destination.EditContactName(it.contactId, isForNewContact = true))
        }
    }
}
