/*
 * Draws the media listing screen as a scaffold. Its top bar shows a title and an item count, and
 * its body is a vertical list of full-width images, one per URL from MediaListingViewModel. Each
 * image is loaded through Coil, with its cache entries keyed by file name. A tap hands the image's
 * URL to the view model's onMediaClick, which opens the file viewer, and the top bar's navigation
 * action calls onBackClicked. A separate top-level lambda draws a spinner for an image's loading
 * state.
 */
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
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.S3UrlHelpers
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.AppSnackbarHost
import app.android.cloaked.utils.ui.compose.collectAsStateDestinationStarted
import coil.compose.SubcomposeAsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest

/**
 * Loading slot for SubcomposeAsyncImage: a box that fills its bounds and is kept square by
 * aspectRatio(1f), with a 24 dp round-capped spinner centered in it.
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MediaListingViewer() {
    val viewModel: MediaListingViewModel = hiltViewModel()
    // Starts from an empty list, so the count reads 0 items and the column is empty until the view
    // model's list is collected.
    val mediaUrls by viewModel.mediaUrlState.collectAsStateDestinationStarted(emptyList())
    val snackbarHostState = remember { SnackbarHostState() }

    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        snackbarHost = {
            AppSnackbarHost(hostState = snackbarHostState)
        },
        topBar = {
            AppTopBar(Modifier.fillMaxWidth(), stringResource(R.string.photos_videos), "${mediaUrls.size} items", onNavigationClick = viewModel::onBackClicked)
        },
        containerColor = Colors.Surface.getSurface(),
    ) { contentPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = contentPadding.calculateTopPadding()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Rows follow list order with no key, so a repeated URL simply produces another row.
            items(mediaUrls) { mediaUrl ->
                MediaImageView(mediaUrl, viewModel::onMediaClick)
            }
        }
    }
}

@Composable
fun MediaImageView(mediaUrl: String, onClick: (String) -> Unit) {
    // Because the file name is the cache key for both memory and disk, a URL with the same file
    // name reuses the cached image even if other parts of the URL differ.
    val fileName = with(S3UrlHelpers) { mediaUrl.extractFileName() }

    // Cache the image under its file name rather than the full URL
    val request = ImageRequest.Builder(LocalContext.current).data(mediaUrl).crossfade(true).diskCacheKey(fileName).memoryCacheKey(fileName)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .build()

    // Fills the width and fits the whole image inside it. The strong primary background shows
    // wherever the image leaves space uncovered, and the loading slot shows a default spinner.
    SubcomposeAsyncImage(
        model = request,
        contentDescription = "",
        modifier = Modifier.fillMaxWidth().background(color = Colors.Primary.primaryStrong, shape = RectangleShape).clickable(onClick = {
            onClick(mediaUrl)
        }),
        loading = {
            CircularProgressIndicator()
        },
        contentScale = ContentScale.Fit,
    )
}
