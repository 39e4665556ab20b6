/*
 * Parcelable bundle that passes a prompt's UI state, the new communication setting, its identity
 * id and, optionally, the activity type to update.
 */
package app.android.cloaked.features.settings.forwarding.prompt

import android.os.Parcelable
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CommunicationSetting
import kotlinx.parcelize.Parcelize

@Parcelize
data class GlobalForwardingPromptArguments(
    val globalForwardingUiState: GlobalForwardingUiState,
    val commSettingTypeToUpdate: ActivityType?,
    val newCommSetting: CommunicationSetting,
    val identityId: Long
) : Parcelable
