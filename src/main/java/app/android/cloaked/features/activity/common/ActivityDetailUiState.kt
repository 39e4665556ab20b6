/*
 * Pairs an identity's numeric ID with the kind of activity detail to show.
 */
package app.android.cloaked.features.activity.common

import app.android.cloaked.features.activity.detail.ActivityDetailType

public data class ActivityDetailUiState(
    val identityID: Long,
    val type: ActivityDetailType,
)
