package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.features.identity.detail.CloakDetailScreenViewModel
import app.android.cloaked.features.identity.detail.common.CloakDetailScreenTab
import app.android.cloaked.features.identity.detail.identifiers.CloakIdentifiersDetailViewModel

private class CloakActivityTypeSelected(
    private val viewModel: CloakDetailScreenViewModel,
    private val identifiersViewModel: CloakIdentifiersDetailViewModel,
) : (ActivityType) -> Unit {
    override fun invoke(activityType: ActivityType) {
        // Switches to the Identity tab first so the identifiers view model's result is visible
        // there.
        viewModel.tabChangeEvents.post(CloakDetailScreenTab.Identity)
        when (activityType) {
            // Calling toggles the cloak; every other activity type saves instead.
            ActivityType.Calling -> identifiersViewModel.onToggleCloakClicked()
            else -> identifiersViewModel.onSaveClicked()
        }
    }
}
