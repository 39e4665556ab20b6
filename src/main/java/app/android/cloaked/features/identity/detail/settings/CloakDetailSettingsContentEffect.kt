package app.android.cloaked.features.identity.detail.settings

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy

// scrolls the settings content to the bottom
suspend fun animateSettingsScroll(scrollState: ScrollState) {
    // ScrollState clamps to its max value, so a large delta lands at the bottom whatever the
    // content height.
    scrollState.scrollBy(100_000f)
}
