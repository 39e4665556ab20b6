package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CompanyInfo

/**
 * Callbacks for the settings screen. Changing an activity type and selecting one arrive through
 * separate methods, so implementations must handle both.
 */
interface CloakDetailSettingsActions {
    fun onDismiss()
    fun onActivityTypeChanged(type: ActivityType)
    fun onCompanyInfoClicked(company: CompanyInfo)
    fun onShareClicked()
    fun onEditClicked()
    fun onBackPressed()
    fun onActivityTypeSelected(type: ActivityType)
    fun onNotificationsToggled()
    fun onRefresh()
    fun onSaveSettings()
    fun onDeleteRequested()
}
