/*
 * No-op GetStartedChecklistActions whose callbacks ignore their input, for places where actions
 * must be supplied but nothing should happen.
 */
package app.android.cloaked.features.settings.checklist

class FakeGetStartedChecklistActions : GetStartedChecklistActions {
    override fun onSectionSelected(sectionUiModel: GetStartedChecklistSectionUiModel) = Unit

    override fun onEnterClicked() = Unit

    override fun onClose() = Unit
}
