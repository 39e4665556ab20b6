/*
 * Draws attachment thumbnails in two places: uploads waiting in the compose view, and sent
 * attachments inside a message. The two upload composables differ only in the content they hand to
 * UploadThumbnailFrame. That frame stacks the content, an upload-state mark and a close mark in
 * one rounded box. Upload state comes only from the FileToUpload fields isUploading and
 * failedToUpload, which are read on each recomposition. mediaContainer lays a message's
 * attachments out in a column and picks an image or a file row by attachment type.
 */
package app.android.cloaked.features.activity.detail.textandphone

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.datasource.network.S3UrlHelpers
import app.android.cloaked.domain.entities.AttachmentType
import app.android.cloaked.domain.entities.MessageAttachment
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import coil.compose.AsyncImage

/**
 * An image waiting in the compose view: its thumbnail, a spinner while it uploads, a retry mark
 * when the upload failed and a cancel mark that takes it out of the list.
 */
@Composable
fun uploadMediaThumbnail(
    file: FileToUpload,
    onAttachmentClick: () -> Unit,
    onRemoveClick: () -> Unit,
    onCancelClick: (Int) -> Unit,
) {
    // The image content is a 64 dp center-cropped load of the file's uri, and the frame adds the
    // marks around it.
    UploadThumbnailFrame(file, onAttachmentClick, onRemoveClick, onCancelClick) {
        AsyncImage(
            model = file.uri,
            contentDescription = file.fileName,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(64.dp),
        )
    }
}

/**
 * A document waiting in the compose view, shown by its file icon and name.
 */
@Composable
fun uploadFileThumbnail(
    file: FileToUpload,
    onAttachmentClick: () -> Unit,
    onRemoveClick: () -> Unit,
    onCancelClick: (Int) -> Unit,
) {
    UploadThumbnailFrame(file, onAttachmentClick, onRemoveClick, onCancelClick) {
        // The column is 64 dp with 6 dp padding, so the icon and the name share a 52 dp square.
        // The name stays on one ellipsized line.
        Column(
            modifier = Modifier
                .size(64.dp)
                .padding(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.Description,
                contentDescription = null,
                tint = Colors.Primary.getPrimary(),
                modifier = Modifier.size(24.dp),
            )
            Text(
                text = file.fileName,
                style = TextStyles.bodyRegularExtraSmall,
                color = Colors.Primary.getPrimary(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * This frame is shared by both upload thumbnails. Box draws its children in order, so the content
 * sits at the bottom, the spinner or retry mark sits above it, and the close mark is on top, where
 * it takes its own taps.
 */
@Composable
private fun UploadThumbnailFrame(
    file: FileToUpload,
    onAttachmentClick: () -> Unit,
    onRemoveClick: () -> Unit,
    onCancelClick: (Int) -> Unit,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Colors.Primary.getPrimaryContainer())
            .clickable(onClick = if (file.failedToUpload) onRemoveClick else onAttachmentClick),
    ) {
        content()
        // The branches are checked in order. If isUploading and failedToUpload are both true, only
        // the spinner shows; if neither is true, no centre mark is drawn.
        when {
            file.isUploading -> CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp),
                color = Colors.Primary.getPrimary(),
                strokeWidth = 2.dp,
            )

            file.failedToUpload -> ThumbnailMark(Icons.Filled.Refresh, Modifier.align(Alignment.Center), onRemoveClick)
        }
        // The close mark is drawn in every state, even during an upload, and passes file.id to
        // onCancelClick.
        ThumbnailMark(Icons.Filled.Close, Modifier.align(Alignment.TopEnd)) { onCancelClick(file.id) }
    }
}

/**
 * A small circular tappable icon whose modifier order matters. The outer 2 dp padding acts as a
 * margin. The 18 dp circle is clipped before the background and clickable are applied, so only the
 * circle takes taps. The inner 2 dp padding leaves a 14 dp glyph (18 - 2 - 2).
 */
@Composable
private fun ThumbnailMark(icon: ImageVector, modifier: Modifier, onClick: () -> Unit) {
    Icon(
        imageVector = icon,
        contentDescription = null,
        tint = Colors.Primary.primaryOnColor,
        modifier = modifier
            .padding(2.dp)
            .size(18.dp)
            .clip(CircleShape)
            .background(Colors.overlayTint)
            .clickable(onClick = onClick)
            .padding(2.dp),
    )
}

/**
 * The attachments of one message: images and GIFs as thumbnails (a tap opens the media), PDFs and
 * other files as a file row (a tap opens that file).
 */
@Composable
fun mediaContainer(
    isOut: Boolean,
    attachments: List<MessageAttachment>,
    onClick: () -> Unit,
    onFileClick: (AttachmentType, String) -> Unit,
) {
    Column(
        horizontalAlignment = if (isOut) Alignment.Start else Alignment.End,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        attachments.forEach { attachment ->
            when (attachment.type) {
                // Every image or GIF calls the same onClick with no argument, so the handler is
                // not told which attachment was tapped.
                AttachmentType.IMAGE, AttachmentType.GIF -> AsyncImage(
                    model = attachment.url,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(160.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(onClick = onClick),
                )

                // A file row passes its type and url to onFileClick, which lets the handler tell a
                // PDF from any other file.
                AttachmentType.PDF, AttachmentType.FILE -> Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(Colors.Primary.getPrimaryContainer())
                        .clickable { onFileClick(attachment.type, attachment.url) }
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Description,
                        contentDescription = null,
                        tint = Colors.Primary.getPrimary(),
                        modifier = Modifier.size(20.dp),
                    )
                    // The label is the name S3UrlHelpers.extractFileName returns for the url, kept
                    // to one ellipsized line within 180 dp.
                    Text(
                        text = S3UrlHelpers.extractFileName(attachment.url),
                        style = TextStyles.bodySmall,
                        color = Colors.Primary.getPrimary(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .width(180.dp),
                    )
                }
            }
        }
    }
}
