package app.android.cloaked.features.activity.detail.textandphone.bottomsheets

import android.net.Uri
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.AttachmentType
import app.android.cloaked.features.activity.detail.textandphone.MediaThumbnailFromGallery
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.isImageMimeType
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
        SheetOptionRow(stringResource(R.string.delete), onDeleteClick)
        SheetOptionRow(stringResource(R.string.cancel), onCancelClick)
    }
}

/**
 * The recent gallery images to attach: a tap on an image attaches it, and the gallery row asks for
 * the images again.
 */
@Composable
fun PhoneActivityAttachmentSheetContent(
    mediaItems: StateFlow<List<MediaThumbnailFromGallery>>,
    onAttachment: (Uri, String, AttachmentType) -> Unit,
    onRemoveAttachment: (Int) -> Unit,
    onResetAttachments: () -> Unit,
    onGalleryClick: () -> Unit,
) {
    val items by mediaItems.collectStateDestinationStarted()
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
            items(items, key = { it.id }) { item ->
                Box(
                    modifier = Modifier
                        .size(96.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable {
                            // A selected image is taken out again; any other is attached.
                            if (item.isSelected) {
                                onRemoveAttachment(item.id)
                            } else {
                                val type = if (item.contentType.isImageMimeType()) AttachmentType.IMAGE else AttachmentType.FILE
                                onAttachment(item.uri, item.uri.lastPathSegment.orEmpty(), type)
                            }
                        },
                ) {
                    AsyncImage(
                        model = item.uri,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .size(96.dp)
                            .alpha(if (item.isSelected) 0.6f else 1f),
                    )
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
        SheetOptionRow(stringResource(R.string.view_all_activity), onGalleryClick)
        SheetOptionRow(stringResource(R.string.cancel), onResetAttachments)
    }
}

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
