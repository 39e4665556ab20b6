package app.android.cloaked.features.home.sampleidentity.create

import androidx.compose.runtime.Composable

object ComposableSingletonsCreateSampleIdentityScreenKt {
    // Content with no-op callbacks, once with the flag off and once with it on.
    val defaultContent: @Composable () -> Unit = {
        CreateSampleIdentityContent({}, {}, false)
    }

    /**
     * Same content as defaultContent but with the third flag set to true.
     */
    val flaggedContent: @Composable () -> Unit = {
        CreateSampleIdentityContent({}, {}, true)
    }
}
