/*
 * Declares the callbacks the home screen invokes on user input; FakeHomeScreenViewModel implements
 * each one as a no-op.
 */
package app.android.cloaked.features.home

import app.android.cloaked.features.common.CloakIdentifierType

interface HomeScreenActions {

    fun createEmptyIdentity()

    fun onUpgradeAccountClicked()

    fun onRestoreAccountClicked()

    fun onUpgradeFreeTrialClicked()

    fun onIdentifierSelected(cloakIdentifierType: CloakIdentifierType)

    fun onGenerateTotp()

    fun onNewUserSaleBannerClicked()
}
