package app.android.cloaked.features.datadeletion.onboarding.passwords

import androidx.annotation.DrawableRes
import app.android.cloaked.R

/**
 * The websites the passwords onboarding offers before anything is searched: the name shown in the
 * grid, its icon, and the company name and domain the generated password is saved under.
 */
enum class SuggestedWebsite(
    val title: String,
    @DrawableRes val icon: Int,
    val domain: String,
) {
    Google("Google", R.drawable.ic_browser_logo, "google.com"),
    Amazon("Amazon", R.drawable.ic_browser_logo, "amazon.com"),
    Spotify("Spotify", R.drawable.ic_browser_logo, "spotify.com"),
    Airbnb("Airbnb", R.drawable.ic_browser_logo, "airbnb.com"),
    Target("Target", R.drawable.ic_browser_logo, "target.com"),
    Facebook("Facebook", R.drawable.ic_logo_facebook, "facebook.com");
}
