/*
 * Shows one attachment full-screen. On entry, a one-time effect reads the view model's fileToView,
 * picks a display mode from its attachment type and writes that choice straight into the view
 * model's uiState. The Scaffold renders from that state as a zoomable image loaded by Coil, a PDF
 * view, a faded mime icon or a spinner. For a remote PDF, a download already saved under the same
 * name is reused; otherwise a download starts, and its states go to handleDownloadState.
 */
package app.android.cloaked.features.activity.detail.files.viewer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.download.FileToDownload
import app.android.cloaked.utils.ui.compose.collectAsStateDestinationStarted
import app.android.cloaked.utils.ui.ext.getMimeIconRes
import com.ortiz.touchview.TouchImageView
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import coil.Coil
import coil.request.ImageRequest
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import java.io.File

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FileViewerScreen() {
    val viewModel: FileViewerScreenViewModel = hiltViewModel()
    // FileViewerUiState.EMPTY is rendered until the first collected value arrives.
    val uiState = viewModel.uiState.collectAsStateDestinationStarted(FileViewerUiState.EMPTY)
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on Unit, so the dispatch runs once when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        // Dispatch goes by fileType.ordinal, not by constant, so inserting or reordering
        // AttachmentType constants changes which branch each type takes. Ordinals above 3 leave
        // uiState as it was.
        with(viewModel.fileToView) {
            // 0, 1: shown as an image; 2: PDF; 3: shown by its mime icon
            when (fileType.ordinal) {
                // Image types pass the URL unchanged, remote or local; Coil resolves it when the
                // AndroidView below is created.
                0, 1 -> {
                    viewModel.uiState.update {
                        it.copy(showImage = true, uri = url.toUri(), fileName = fileName)
                    }
                }
                2 -> {
                    // The prefix check is case-sensitive; anything not starting with lowercase
                    // http: or https: is opened in place: another scheme (a downloaded attachment's
                    // content://) as that URI, a bare path as a local file.
                    val isHttpUrl = url.startsWith("https:") || url.startsWith("http:")
                    if (!isHttpUrl)
                        viewModel.updateFile(url.toUri().takeIf { it.scheme != null } ?: File(url).toUri(), fileName)
                    else {
                        // Only fileName is passed to the lookup, so a different PDF saved earlier
                        // under the same name would be shown instead of fetching this URL.
                        val _uri = viewModel.downloadManagerWrapper.findDownloadUri(fileName)
                        // The download flow is launched in viewModelScope, so it is not cancelled
                        // when this effect leaves composition.
                        if (_uri != null) viewModel.updateFile(_uri, fileName)
                        else
                            viewModel.downloadManagerWrapper.download(FileToDownload(fileName, url, mimeType))
                                .onEach(viewModel::handleDownloadState)
                                .catch { }
                                .launchIn(viewModel.viewModelScope)
                    }
                }
                3 -> {
                    viewModel.uiState.update {
                        it.copy(showOtherFile = true, otherFileTypeImage = getMimeIconRes(mimeType), fileName = fileName)
                    }
                }
                else -> {}
            }
        }

    }
    Scaffold(modifier = Modifier.systemBarsPadding(), topBar = {
        AppTopBar(
            modifier = Modifier.fillMaxWidth(),
            title = uiState.value.fileName,
            onNavigationClick = viewModel::onBack,
            actions = { uiState.value }
        )
    }, snackbarHost = {
        SnackbarHost(hostState = snackbarHostState)
    }, containerColor = Colors.Surface.getSurface(), content = { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Colors.Primary.base, RectangleShape)
                .padding(top = contentPadding.calculateTopPadding()),
            contentAlignment = Alignment.Center
        ) {
            // These branches are exclusive and checked in this order. The image wins over the PDF
            // and the PDF over the icon, and the spinner shows only when no other flag is set.
            if (uiState.value.showImage) {
                // factory runs only when the view is first created, so uri and fileName are read
                // once and a later change does not reload. fileName serves as both the disk and
                // the memory cache key, so two files with the same name share one cache entry.
                AndroidView(factory = { context ->
                    val zoomableImageView = TouchImageView(context)
                    val request = ImageRequest.Builder(context)
                        .data(uiState.value.uri)
                        .target(zoomableImageView)
                        .diskCacheKey(uiState.value.fileName)
                        .memoryCacheKey(uiState.value.fileName)
                        .build()
                    Coil.imageLoader(context).enqueue(request)
                    zoomableImageView
                }, modifier = Modifier.fillMaxSize())
            }
            else if (uiState.value.showPDF) {
                // The PDF is opened from uri only inside factory, so uri must already be in
                // uiState when showPDF first becomes true; a later uri change is not picked up.
                AndroidView(factory = { context ->
                    PDFView(context, null).apply {
                        fromUri(uiState.value.uri)
                            .scrollHandle(DefaultScrollHandle(context))
                            .load()
                    }
                }, modifier = Modifier.fillMaxSize())
            }
            else if (uiState.value.showOtherFile) {
                Image(
                    painter = painterResource(uiState.value.otherFileTypeImage),
                    contentDescription = "",
                    modifier = Modifier
                        .width(141.dp)
                        .height(188.dp)
                        .alpha(0.2f)
                )
            }
            else if (uiState.value.isLoading) {
                // Nothing in this file sets isLoading, so the spinner depends entirely on the view
                // model's own updates.
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = Colors.Accent.base
                )
            }
        }
    })
}
