/*
 * Hilt view model that receives the concrete DefaultOneTimeActionPreferences and exposes it as the
 * OneTimeActionPreferences interface, so the screen calls markShown without depending on the
 * implementation type.
 */
package app.android.cloaked.features.identity.communication.announcement

import androidx.lifecycle.ViewModel
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.datasource.database.preferences.OneTimeActionPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NumberLockingAnnouncementViewModel @Inject constructor(
    oneTimeActionPreferences: DefaultOneTimeActionPreferences
) : ViewModel() {
    val oneTimeActionPreferences: OneTimeActionPreferences = oneTimeActionPreferences
}
