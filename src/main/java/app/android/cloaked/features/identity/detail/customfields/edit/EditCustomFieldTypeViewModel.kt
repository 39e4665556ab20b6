/*
 * Holds the custom field type taken from the saved-state navigation arguments. Construction fails
 * with IllegalStateException when identity_id or custom_field_type is missing.
 */
package app.android.cloaked.features.identity.detail.customfields.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.android.cloaked.domain.entities.IdentityCustomFieldType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EditCustomFieldTypeViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : ViewModel() {
    init {
        // The identity id argument is required even though it is not kept
        checkNotNull(savedStateHandle.get<Long>("identity_id"))
    }

    /**
     * Read once at construction and never changed afterwards.
     */
    val customFieldType = checkNotNull(savedStateHandle.get<IdentityCustomFieldType>("custom_field_type"))
}
