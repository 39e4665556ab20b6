/*
 * Callbacks a communication-setting screen invokes for filter-rule changes, Done taps and back
 * navigation.
 */
package app.android.cloaked.features.identity.communication.common

import app.android.cloaked.domain.entities.CommunicationFilterRule

interface ChangeCommunicationSettingActions {
    fun onFilterRuleChanged(filterRule: CommunicationFilterRule)
    fun onDoneClicked()
    fun onBack()
}
