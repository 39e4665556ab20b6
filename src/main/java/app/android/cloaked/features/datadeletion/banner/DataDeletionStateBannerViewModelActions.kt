/*
 * Declares the single banner action the UI can invoke: opening removal.
 */
package app.android.cloaked.features.datadeletion.banner

interface DataDeletionStateBannerViewModelActions {

    fun navigateToRemoval()

}
