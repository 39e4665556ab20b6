/*
 * Passes a clicked activity type to the communication-setting action, as a function object that
 * takes one argument.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.ActivityType

private class OnCommunicationSettingClicked(
    private val actions: CloakDetailSettingsActions,
) : (ActivityType) -> Unit {
    override fun invoke(type: ActivityType) =
        actions.onCommunicationSettingClicked(type)
}
