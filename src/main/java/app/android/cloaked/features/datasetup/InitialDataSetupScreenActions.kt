/*
 * Retry and continue callbacks, implemented by the view-model fake for previews.
 */
package app.android.cloaked.features.datasetup

interface InitialDataSetupScreenActions {
    fun onRetryClicked()

    fun onContinueClicked()
}
