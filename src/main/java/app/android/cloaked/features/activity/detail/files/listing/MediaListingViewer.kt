package app.android.cloaked.features.activity.detail.files.listing

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

import app.android.cloaked.features.design.themes.Colors

import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

/**
 * Placeholder shown by the async image while it loads: a small centred spinner in a square box
 * filling the available space.
 */
val viewerLambda:
        @Composable
        (SubcomposeAsyncImageScope.(
            AsyncImagePainter.State.Loading
        ) -> Unit)? = {
    Box(
        modifier = Modifier.fillMaxSize().aspectRatio(1f),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = Colors.Primary.Primary,
            strokeCap = StrokeCap.Round,
        )
    }
}
