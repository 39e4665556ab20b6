/*
 * Groups overview entries under one header, with a flag for showing a new-items indicator.
 */
package app.android.cloaked.features.activity.overview

data class ActivitySectionItemHolder(
    val header: String,
    val showNewIndicator: Boolean,
    val items: List<ActivityItemHolder>,
)
