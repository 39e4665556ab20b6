/*
 * Tells the screen whether to show the save button and whether a save is running.
 */
package app.android.cloaked.features.wallet.fundingsource.change

data class ChangeFundingSourceSaveButtonState(
    val shouldShow: Boolean,
    val isSaveInProgress: Boolean,
)
