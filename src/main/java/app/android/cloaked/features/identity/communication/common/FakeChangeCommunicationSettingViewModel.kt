/*
 * No-op implementation of the communication-setting callbacks: every handler ignores its arguments
 * and returns Unit.
 */
package app.android.cloaked.features.identity.communication.common

import app.android.cloaked.domain.entities.CommunicationFilterRule

class FakeChangeCommunicationSettingViewModel : ChangeCommunicationSettingActions {
    override fun onFilterRuleChanged(setting: CommunicationFilterRule) = Unit
    override fun onDoneClicked() = Unit
    override fun onBack() = Unit
}
