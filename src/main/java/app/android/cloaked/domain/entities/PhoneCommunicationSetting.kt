/*
 * Pairs an optional personal phone with the filter and send rules from CommunicationSetting,
 * overriding both rules so they become parcelable constructor properties.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhoneCommunicationSetting(
    val phone: PersonalPhone?,
    override val filterRule: CommunicationFilterRule,
    override val sendRule: CommunicationSendRule
): CommunicationSetting(
    filterRule = filterRule,
    sendRule = sendRule
), Parcelable {
    companion object {
        /**
         * The default has no phone, screens calls manually and sends by push.
         */
        val default = PhoneCommunicationSetting(
            phone = null,
            filterRule = CommunicationFilterRule.ManualScreen,
            sendRule = CommunicationSendRule.Push
        )
    }
}
