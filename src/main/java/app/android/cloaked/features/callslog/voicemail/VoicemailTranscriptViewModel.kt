/*
 * Holds the activity named by the activity_id argument as a StateFlow, exposed only when it is a
 * CallActivity.
 */
package app.android.cloaked.features.callslog.voicemail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.CallActivity
import app.android.cloaked.repository.activity.ActivityRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
internal class VoicemailTranscriptViewModel @Inject constructor(
    activityRepository: ActivityRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Throws IllegalStateException at construction when activity_id is missing; collection starts
     * eagerly, so the value is null until the first emission and stays null for non-call
     * activities.
     */
    val callActivity = activityRepository.observeActivity(
        checkNotNull(savedStateHandle.get<ActivityId>("activity_id")).value
    )
        .map { it as? CallActivity }
        .stateIn(
            viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )
}
