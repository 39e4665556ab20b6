/*
 * Wraps the sheet parameters' close call as a no-argument function, for use as a dismiss callback.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.features.design.components.SheetContentParams

private class CloakSettingsBottomSheetClose(
    private val params: SheetContentParams<CloakSettingsBottomSheet>,
) : () -> Unit {
    override fun invoke() = params.closeBottomSheet()
}
