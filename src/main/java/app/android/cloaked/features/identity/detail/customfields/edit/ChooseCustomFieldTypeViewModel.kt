/*
 * Sends an analytics event when it is created, and turns a chosen field type into navigation to
 * the edit-custom-field destination for the identity whose id comes from saved state.
 */
package app.android.cloaked.features.identity.detail.customfields.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.events.IdentityCustomFieldEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.domain.entities.IdentityCustomFieldType
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChooseCustomFieldTypeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    analyticsManager: AnalyticsManager,
    private val navigator: Navigator
) : ViewModel() {
    /**
     * "identity_id" must be in the SavedStateHandle as a Long. If it is missing, construction
     * throws IllegalStateException before init runs, so no analytics event is sent.
     */
    private val identityId: Long =
        savedStateHandle.get<Long>("identity_id") ?: error("Required value was null.")

    init {
        analyticsManager.track(event = IdentityCustomFieldEvent.AddCustomFields.instance)
    }

    fun onTypeSelected(type: IdentityCustomFieldType) {
        // The destination receives the chosen type and the stored identity id, with null as its
        // third argument.
        navigator.navigate(
            Destination.EditCustomField(
                type,
                identityId,
                null
            )
        )
    }
}
