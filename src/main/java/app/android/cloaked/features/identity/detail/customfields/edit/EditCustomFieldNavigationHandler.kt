/*
 * Turns saved navigation arguments into add or edit mode and routes the screen out when the work
 * ends. If an initial field is present in the saved state, the screen is editing; otherwise it is
 * adding a field of the required type. onSaveRequested either emits a save event for observers of
 * events or steps back. finishEditing closes the flow.
 */
package app.android.cloaked.features.identity.detail.customfields.edit

import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.IdentityCustomFieldType
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import javax.inject.Inject

class EditCustomFieldNavigationHandler @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
) {
    /**
     * Throws IllegalStateException when the type argument is absent, so the handler cannot be
     * created without it.
     */
    val fieldType = checkNotNull(
        savedStateHandle.get<IdentityCustomFieldType>("custom_field_type")
    )

    val initialField = savedStateHandle.get<IdentityCustomField>(
        "custom_field_initial_data"
    )

    val isEditing = initialField != null
    val events = UiEventsFlow<Unit>()

    fun finishEditing() {
        // In add mode the result is sent before navigating, so the waiting screen receives the new
        // field's type.
        if (!isEditing) {
            launchAddCustomFieldResult()
        }
        // When adding, the stack is popped through ChooseCustomFieldType inclusive, which removes
        // the type picker as well. When editing, the route is null, so only a plain back step is
        // taken.
        navigator.goBack(GoBackEvent(
            popUpToRoute = Destination.ChooseCustomFieldType::class.toString().takeIf { !isEditing },
            popUpToInclusive = true,
        ))
    }

    private fun launchAddCustomFieldResult() {
        val result = NavigationResult(
            resultKey = "ADD_CUSTOM_FIELD_RESULT_KEY",
            result = AddCustomFieldSuccessResult(fieldType),
        )
        navigator.sendResult(result)
    }

    fun onSaveRequested(isEditValid: Boolean) {
        if (isEditValid) {
            events.offerSucceeded(Unit)
        } else {
            navigator.goBack(null)
        }
    }
}
