/*
 * Retrying activity loading asks the page loader for the previous page again.
 */
package app.android.cloaked.features.activity.detail.textandphone

internal suspend fun ActivityTextAndCallDetailViewModel.onRetryLoadingActivitiesClicked() {
	activityPageLoader.loadPreviousPage()
}
