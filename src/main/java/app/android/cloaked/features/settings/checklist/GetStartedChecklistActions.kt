/*
 * Callbacks for choosing a section, pressing its enter button and closing the checklist.
 */
package app.android.cloaked.features.settings.checklist

interface GetStartedChecklistActions {
    fun onSectionSelected(sectionUiModel: GetStartedChecklistSectionUiModel)

    fun onEnterClicked()

    fun onClose()
}
