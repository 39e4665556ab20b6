/*
 * Sealed Parcelable base that pairs a filter rule with a send rule.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable

sealed class CommunicationSetting(
    open val filterRule: CommunicationFilterRule,
    open val sendRule: CommunicationSendRule
) : Parcelable {

}
