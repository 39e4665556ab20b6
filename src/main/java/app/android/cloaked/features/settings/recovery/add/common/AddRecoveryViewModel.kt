/*
 * Exposes the contact type for the add-recovery flow, read once from saved state when the view
 * model is built.
 */
package app.android.cloaked.features.settings.recovery.add.common

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.android.cloaked.domain.entities.ContactType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AddRecoveryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * checkNotNull throws IllegalStateException if the "contact_type" entry is absent, so a
     * missing argument fails at construction.
     */
    val contactType: ContactType = checkNotNull(savedStateHandle["contact_type"])
}
