/*
 * Renders two profile headers stacked in a column, both built from the sample profile's username:
 * one with the sample's country and one with the unknown country.
 */
package app.android.cloaked.features.profile.home

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.UserCountry
import app.android.cloaked.domain.entities.UserProfile

@Composable
fun ComposableSingletonsProfileOverviewScreenKt1() {
    Column {
        ProfileHeaderView(UserProfile.sample.username, UserProfile.sample.country)
        // Only the country differs from the header above.
        ProfileHeaderView(UserProfile.sample.username, UserCountry.UNKNOWN)
    }

}
