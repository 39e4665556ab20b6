/*
 * Builds the contents of three bottom sheets for a phone conversation: the options menu, the
 * delete confirmation and the attachment picker. Each sheet is a full-width column padded above
 * the navigation bar. Its rows are SheetOptionRow entries that only forward taps to the given
 * callbacks, and no sheet holds state of its own. The attachment sheet reads its gallery
 * thumbnails from a StateFlow. It reports selection changes, the Add tap and system-picked files
 * back along with a Context, leaving selection order and uploading to the caller.
 */
package app.android.cloaked.features.activity.detail.textandphone.bottomsheets

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.activity.detail.textandphone.MediaThumbnailFromGallery
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.StateFlow

/**
 * The conversation's options sheet: the contact and identity it belongs to, then one row per
 * option; block and unblock show by the contact's blocked state.
 */
@Composable
fun PhoneActivityMenuOptionsSheetContent(
    contactName: String,
    conversationName: String,
    isContactBlocked: Boolean,
    onCloseClick: () -> Unit,
    onCallBackClick: () -> Unit,
    onVoicemailClick: () -> Unit,
    onBlockClick: () -> Unit,
    onUnblockClick: () -> Unit,
    onMediaPickerClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(vertical = 8.dp),
    ) {
        Text(
            text = contactName,
            style = TextStyles.subtitle1,
            color = Colors.Primary.getPrimary(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = 20.dp),
        )
        Text(
            text = conversationName,
            style = TextStyles.bodySmall,
            color = Colors.Primary.getPrimaryDisabled(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 8.dp),
        )
        // When the contact is blocked, the call row is left out and the block row becomes unblock.
        // A blocked contact therefore always shows one row fewer.
        if (!isContactBlocked) {
            SheetOptionRow(stringResource(R.string.contacts_details_call_button), onCallBackClick)
        }
        SheetOptionRow(stringResource(R.string.contact_details_title), onVoicemailClick)
        if (isContactBlocked) {
            SheetOptionRow(stringResource(R.string.unblock), onUnblockClick)
        } else {
            SheetOptionRow(stringResource(R.string.block), onBlockClick)
        }
        SheetOptionRow(stringResource(R.string.delete), onMediaPickerClick)
        SheetOptionRow(stringResource(R.string.close), onCloseClick)
    }
}

/**
 * Asks before the conversation is deleted.
 */
@Composable
fun PhoneActivityDeleteChatSheetContent(
    onDeleteClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(vertical = 8.dp),
    ) {
        Text(
            text = stringResource(R.string.conversation_title),
            style = TextStyles.subtitle1,
            color = Colors.Primary.getPrimary(),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        )
        // Delete comes before Cancel. Each row only calls its callback and does not close the
        // sheet by itself.
        SheetOptionRow(stringResource(R.string.delete), onDeleteClick)
        SheetOptionRow(stringResource(R.string.cancel), onCancelClick)
    }
}

/**
 * The recent gallery images to attach: a tap selects or deselects an image (numbered in the order
 * chosen), Add uploads the selection, the photos row picks files with the system picker.
 */
@Composable
fun PhoneActivityAttachmentSheetContent(
    mediaItems: StateFlow<List<MediaThumbnailFromGallery>>,
    onMediaToggle: (Context, Int, Boolean) -> Unit,
    onAddClick: (Context) -> Unit,
    onFilesSelected: (Context, List<Uri>) -> Unit,
    onCancelClick: () -> Unit,
) {
    // The list is read through a State delegate, so the row recomposes each time the flow emits a
    // new list.
    val items by mediaItems.collectStateDestinationStarted()
    val context = LocalContext.current
    // The launcher is registered during composition on every pass and is launched later from a row
    // tap. OpenMultipleDocuments returns an empty list when the user cancels, and that empty list
    // is still passed to onFilesSelected.
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        onFilesSelected(context, uris)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(vertical = 8.dp),
    ) {
        LazyRow(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Keying by id keeps each thumbnail's identity when the list is replaced after a
            // toggle. A tap sends the opposite of the current isSelected, which is the state
            // wanted next; for example, tapping an unselected image sends true.
            items(items, key = { it.id }) { item ->
                Box(
                    modifier = Modifier
                        .size(96.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onMediaToggle(context, item.id, !item.isSelected) },
                ) {
                    // Selected images drop to 0.6 alpha, and the 96 dp crop matches the size of
                    // the box.
                    AsyncImage(
                        model = item.uri,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .size(96.dp)
                            .alpha(if (item.isSelected) 0.6f else 1f),
                    )
                    // selectionPosition is shown as given in the top-right corner; the sheet does
                    // no numbering of its own.
                    if (item.isSelected) {
                        Text(
                            text = item.selectionPosition.toString(),
                            style = TextStyles.body2Bold,
                            color = Colors.Primary.primaryOnColor,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(6.dp),
                        )
                    }
                }
            }
        }
        // Add passes only the context, not the list of selected images.
        SheetOptionRow(stringResource(R.string.add)) { onAddClick(context) }
        // The system picker is limited to the two MIME patterns given: any image type and PDF.
        SheetOptionRow(stringResource(R.string.photos_videos)) { filePicker.launch(arrayOf("image/*", "application/pdf")) }
        SheetOptionRow(stringResource(R.string.cancel), onCancelClick)
    }
}

/**
 * clickable comes before the padding, so the whole padded row is tappable, not just the text.
 */
@Composable
private fun SheetOptionRow(text: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = text, style = TextStyles.body1, color = Colors.Primary.getPrimary())
    }
}
