/*
 * Ignores every activity type it receives, so taps on types in previews do nothing.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.ActivityType

private object PreviewActivityTypeSelected : (ActivityType) -> Unit {
    override fun invoke(
        type: ActivityType,
    ) = Unit
}
