/*
 * Supplies the media listing screen with a URL list taken from navigation arguments, and turns
 * taps into navigation to the file viewer or back.
 */
package app.android.cloaked.features.activity.detail.files.listing

import kotlinx.coroutines.flow.flowOf

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.android.cloaked.datasource.network.S3UrlHelpers
import app.android.cloaked.domain.entities.AttachmentType
import app.android.cloaked.features.activity.detail.files.viewer.FileToView
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MediaListingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator
) : ViewModel() {

    /**
     * Reads the list once from SavedStateHandle under media_urls_list and wraps it in a
     * single-emission flow; checkNotNull throws IllegalStateException when the argument is
     * missing.
     */
    val mediaUrlState = flowOf(
        checkNotNull(savedStateHandle.get<S3UrlList>("media_urls_list")).list
    )

    fun onBackClicked() {
        navigator.navigateBack()
    }

    /**
     * The viewer's title is the file name extracted from the URL, and the type passed is always
     * IMAGE.
     */
    fun onMediaClick(mediaUrl: String) {
        navigator.navigate(
            Destination.MoveToFileViewer(
                FileToView(with(S3UrlHelpers) { mediaUrl.extractFileName() }, mediaUrl, AttachmentType.IMAGE)
            )
        )
    }
}
