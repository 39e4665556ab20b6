/*
 * Derives display state for a communication-setting screen from an email or phone setting. The
 * destination is the email address or a formatted phone number. Forwarding counts as on only when
 * the send rule is Forward and a destination exists. The toggle state bundles that with whether
 * the current filter rule allows toggling.
 */
package app.android.cloaked.features.identity.communication.common

import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CommunicationFilterRule
import app.android.cloaked.domain.entities.CommunicationSendRule
import app.android.cloaked.domain.entities.CommunicationSetting
import app.android.cloaked.domain.entities.EmailCommunicationSetting
import app.android.cloaked.domain.entities.PhoneCommunicationSetting

data class ChangeCommunicationSettingUiState(
    val setting: CommunicationSetting,
    val activityType: ActivityType
) {
    val destination = when (setting) {
        is EmailCommunicationSetting -> setting.email?.address
        is PhoneCommunicationSetting -> setting.phone?.number?.let { formatPhoneNumber(it) }
    }
    /**
     * A phone setting with a Forward rule but no phone yields false, because the destination is
     * null.
     */
    val isForwarding = setting.sendRule == CommunicationSendRule.Forward && destination != null

    // Forwarding cannot be toggled while everything is blocked
    val forwardingToggle = ForwardingToggleState(
        isToggleable = setting.filterRule != CommunicationFilterRule.BlockAll,
        isToggled = isForwarding,
        currentDestination = destination,
    )

    val filterRule = setting.filterRule
}
