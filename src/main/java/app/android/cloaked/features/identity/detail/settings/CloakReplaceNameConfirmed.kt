/*
 * Confirms the replace-name sheet. It passes the sheet's company to the company-info action, then
 * closes the sheet.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.features.design.components.SheetContentParams

private class CloakReplaceNameConfirmed(
    private val actions: CloakDetailSettingsActions,
    private val params: SheetContentParams<CloakSettingsBottomSheet>,
) : () -> Unit {
    override fun invoke() {
        // The open sheet must be a ReplaceNameBottomSheet; any other sheet makes this cast throw.
        val bottomSheet = params.bottomSheet as ReplaceNameBottomSheet
        actions.onCompanyInfoClicked(bottomSheet.company)
        params.closeBottomSheet()
    }
}
