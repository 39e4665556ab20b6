package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CompanyInfo

/**
 * Callbacks for the settings screen, under the names its row and sheet callbacks
 * (OnEditNameClicked, OnWebsiteClicked, OnEditCategoryClicked, OnFavoriteToggled, OnIgnoredToggled,
 * OnLockedPhoneClicked, OnCommunicationSettingClicked, OnForwardingSettingClicked,
 * OnDeleteCloakClicked, CloakDeleteCloakConfirmed, CloakReplaceNameConfirmed) call them.
 */
interface CloakDetailSettingsActions {
    fun onEditNameClicked()
    fun onWebsiteClicked()
    fun onEditCategoryClicked()
    fun onFavoriteToggled()
    fun onIgnoredToggled()
    fun onLockedPhoneClicked()
    fun onCommunicationSettingClicked(type: ActivityType)
    fun onForwardingSettingClicked(type: ActivityType)
    fun onDeleteCloakClicked()
    fun onDeleteCloakConfirmed()
    fun onCompanyInfoClicked(company: CompanyInfo)
}
