/*
 * Declares a state contract for the banner that has no members yet.
 */
package app.android.cloaked.features.datadeletion.banner

interface DataDeletionStateBannerViewModelStates {

}
