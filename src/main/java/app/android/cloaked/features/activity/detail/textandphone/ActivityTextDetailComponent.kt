/*
 * Compose pieces for a text conversation screen: a bottom bar for a blocked contact, a bottom bar
 * for an unknown contact, the message composer with pending attachment thumbnails, and a single
 * message bubble. Inputs arrive as parameters, plus one StateFlow of files to upload, and every
 * user action leaves through a callback, so the caller decides what sending, attaching, blocking
 * or approving does. The bubble passes sender name, timestamp, read flag, selection and swipe
 * state to ActivityDetailTextAndCallWrapper and draws only the text and attachments inside it.
 * Three previews render the bubble, composer and block bar with fixed sample values.
 */
package app.android.cloaked.features.activity.detail.textandphone

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.outlined.AttachFile
import androidx.compose.material.icons.outlined.Block
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Delete
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.Gravity
import android.widget.TextView
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.android.cloaked.R
import app.android.cloaked.domain.entities.AttachmentType
import app.android.cloaked.domain.entities.MessageAttachment
import app.android.cloaked.features.activity.common.ActivityDetailTextAndCallWrapper
import app.android.cloaked.features.activity.overview.MessageClubbedState
import app.android.cloaked.features.design.components.PlainTextField
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.DragAnchors
import app.android.cloaked.utils.ui.compose.PreviewContainer
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.isImageMimeType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Bar offered when the contact is blocked; it only reports taps through the two callbacks and
 * changes nothing itself.
 */
@Composable
fun ActivityContactBlockView(
    onUnblockClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    // The Strong background is painted first, then a 1dp top padding, then the Surface background,
    // so only a 1dp Strong line shows along the top edge as a separator.
    Column(
        modifier = Modifier
            .background(color = Colors.Primary.Strong)
            .padding(top = 1.dp)
            .background(color = Colors.Surface.Surface)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(id = R.string.unblock_hint),
            style = TextStyles.footnote,
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Both buttons use weight 1f, so after the 16dp gap they split the remaining width evenly,
        // with Unblock on the start side and Delete on the end side.
        Row {
            SecondaryStyleButton(
                stringResource(id = R.string.unblock),
                onClick = onUnblockClick,
                modifier = Modifier.weight(1f),
                icon = Icons.Outlined.Block,
            )

            Spacer(modifier = Modifier.width(16.dp))

            PrimaryStyleButton(
                stringResource(id = R.string.delete),
                onClick = onDeleteClick,
                modifier = Modifier.weight(1f),
                leadingIcon = Icons.Outlined.Delete,
            )
        }
    }
}

/**
 * Message input bar; the text value, enabled and sending flags come from the caller, and the
 * pending uploads are read from mediaState on every emission.
 */
@Composable
fun ActivityMessageComposeView(
    inputValue: String,
    isEnabled: Boolean,
    isSending: Boolean,
    mediaState: StateFlow<List<FileToUpload>>,
    onValueChange: (String) -> Unit,
    onAttachmentThumbnailClick: (Uri, String, AttachmentType) -> Unit,
    onFailedAttachmentClick: () -> Unit,
    onAddAttachmentClick: () -> Unit,
    onCancelAttachment: (Int) -> Unit,
    onSendClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth(1f)
            .defaultMinSize(minHeight = 48.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(color = Colors.Primary.Faint)
            .padding(horizontal = 10.dp, vertical = 8.dp),
    ) {
        // Reading through the delegated getValue makes this column recompose whenever mediaState
        // emits a new list.
        val fileUploads by mediaState.collectStateDestinationStarted()
        if (fileUploads.isNotEmpty()) {
            // The thumbnail strip and its 12dp spacer appear only when at least one file is
            // pending; the 34dp horizontal content padding leaves inset space at both ends of the
            // strip.
            LazyRow(
                modifier = Modifier.clip(RoundedCornerShape(12.dp)),
                contentPadding = PaddingValues(horizontal = 34.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // Keying by media.id lets each thumbnail keep its identity when files are added,
                // cancelled or reordered, so the ids must be unique within the list.
                items(
                    items = fileUploads,
                    key = { media -> media.id },
                ) { fileUpload ->
                    if (fileUpload.contentType.isImageMimeType()) {
                        // Files whose content type passes isImageMimeType get a media thumbnail,
                        // and a tap reports the file as AttachmentType.IMAGE.
                        uploadMediaThumbnail(
                            file = fileUpload,
                            onAttachmentClick = {
                                onAttachmentThumbnailClick(
                                    fileUpload.uri,
                                    fileUpload.fileName,
                                    AttachmentType.IMAGE,
                                )
                            },
                            onRemoveClick = onFailedAttachmentClick,
                            onCancelClick = onCancelAttachment,
                        )
                    } else {
                        // Every other content type takes this branch and is reported as
                        // AttachmentType.PDF when tapped; both branches pass the same remove and
                        // cancel callbacks.
                        uploadFileThumbnail(
                            file = fileUpload,
                            onAttachmentClick = {
                                onAttachmentThumbnailClick(
                                    fileUpload.uri,
                                    fileUpload.fileName,
                                    AttachmentType.PDF,
                                )
                            },
                            onRemoveClick = onFailedAttachmentClick,
                            onCancelClick = onCancelAttachment,
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
        ) {
            // This icon stays clickable whatever isEnabled and isSending are.
            Icon(
                imageVector = Icons.Outlined.AttachFile,
                tint = Colors.Primary.Primary,
                modifier = Modifier.clickable(onClick = onAddAttachmentClick).size(32.dp),
                contentDescription = "Add Attachment",
            )

            // The field takes all width left after the two 32dp icons and grows with multi-line
            // text from 32dp up to 100dp tall.
            PlainTextField(
                value = inputValue,
                hint = stringResource(id = R.string.enter_message),
                onValueChange = onValueChange,
                textColor = Colors.Primary.Primary,
                textStyle = TextStyles.subtitle1,
                hintTextStyle = TextStyles.subtitle1,
                singleLine = false,
                verticalArrangement = Arrangement.Center,
                modifier = Modifier
                    .heightIn(min = 32.dp, max = 100.dp)
                    .weight(1f)
                    .background(Colors.Primary.Soft)
                    .padding(horizontal = 12.dp),
            )

            // While isSending is true the spinner replaces the send icon entirely, so no send tap
            // can be made until the caller clears the flag.
            if (isSending) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(4.dp)
                        .size(24.dp),
                    color = Colors.Primary.Primary,
                    strokeCap = StrokeCap.Round,
                )
            } else {
                // When disabled, the icon switches to the outlined variant with the Soft tint and
                // gets a modifier without clickable, so onSendClick cannot fire.
                Icon(
                    imageVector = if (isEnabled) Icons.AutoMirrored.Filled.Send else Icons.AutoMirrored.Outlined.Send,
                    tint = if (isEnabled) Colors.Primary.Primary else Colors.Primary.Soft,
                    modifier = (
                        if (isEnabled) {
                            Modifier.clickable(onClick = onSendClick)
                        } else {
                            Modifier
                        }
                        ).size(32.dp),
                    contentDescription = "Send Message",
                )
            }
        }
    }
}

/**
 * One message bubble. clubbedState tells where the message sits in a run of consecutive messages
 * and decides the corner shape, the start of a new group and timestamp visibility. Text and
 * attachments are each drawn only when present.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ActivityTextDetailItemView(
    contactName: String,
    showSender: Boolean,
    isOut: Boolean,
    isRead: Boolean,
    clubbedState: MessageClubbedState,
    text: String = "",
    time: String,
    selected: Boolean = false,
    draggableState: AnchoredDraggableState<DragAnchors>,
    attachments: List<MessageAttachment> = emptyList(),
    mediaItemClick: () -> Unit,
    fileItemClick: (AttachmentType, String) -> Unit,
) {
    // Only the last message of a run, or a message outside any run, counts as a new clubbed group;
    // in a First, Middle, Last run only the third message gets true.
    val isNewClubbed =
        clubbedState == MessageClubbedState.Last || clubbedState == MessageClubbedState.None
    // The timestamp may show only on the first message of a run or on a message outside any run;
    // in the same three-message run only the first gets true.
    val canShowTimestamp =
        clubbedState == MessageClubbedState.First || clubbedState == MessageClubbedState.None

    val ctx = LocalContext.current
    // One TextView kept for the whole composition so links stay selectable
    val tv = remember { TextView(ctx) }

    ActivityDetailTextAndCallWrapper(
        contactName,
        showSender,
        isOut,
        isRead,
        isNewClubbed,
        canShowTimestamp,
        time,
        selected,
        draggableState,
        content = {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = if (isOut) Alignment.Start else Alignment.End,
            ) {
                // An empty text, which is also the default, skips the bubble, so an
                // attachment-only message shows just the media container.
                if (text.isNotEmpty()) {
                    val cornerRadius = 20.dp
                    var shape = RoundedCornerShape(cornerRadius)
                    // All corners start at 20dp and the corners on the side that joins a
                    // neighbouring message shrink to 4dp. For an outgoing Middle message, topStart
                    // and bottomStart become 4dp; for an incoming Last message, only bottomEnd
                    // does. None keeps all four rounded.
                    when (clubbedState) {
                        MessageClubbedState.First -> {
                            shape =
                                if (isOut) shape.copy(topStart = CornerSize(4.dp)) else shape.copy(
                                    topEnd = CornerSize(4.dp),
                                )
                        }

                        MessageClubbedState.Middle -> {
                            shape =
                                if (isOut) shape.copy(
                                    topStart = CornerSize(4.dp),
                                    bottomStart = CornerSize(
                                        4.dp,
                                    ),
                                ) else shape.copy(topEnd = CornerSize(4.dp), bottomEnd = CornerSize(4.dp))
                        }

                        MessageClubbedState.Last -> {
                            shape =
                                if (isOut) shape.copy(bottomStart = CornerSize(4.dp)) else shape.copy(
                                    bottomEnd = CornerSize(4.dp),
                                )
                        }

                        MessageClubbedState.None -> {}
                    }

                    // A 36dp gap on the far side keeps the bubble from spanning the full width:
                    // the end side for outgoing messages, the start side for incoming ones.
                    Box(
                        modifier = Modifier
                            .padding(start = if (isOut) 0.dp else 36.dp, end = if (isOut) 36.dp else 0.dp)
                            .clip(shape)
                            .background(
                                color = if (isOut) Colors.Primary.Faint else Colors.Primary.Primary,
                            )
                            .padding(12.dp, 8.dp),
                    ) {
                        // The factory hands back the remembered TextView instead of building a new
                        // one, and update reapplies every property each time it runs, so the view
                        // always reflects the current text and isOut.
                        AndroidView(
                            factory = { tv },
                            update = { textView ->
                                with(textView) {
                                    // The text appearance is applied first because
                                    // setTextAppearance can reset the text color; the color calls
                                    // after it then take effect.
                                    setTextAppearance(R.style.TextStyles_Body1)

                                    val textColor = if (isOut) {
                                        R.color.color_button_inverse_active
                                    } else {
                                        R.color.color_button_primary_label
                                    }

                                    setTextColor(ContextCompat.getColor(ctx, textColor))
                                    // Converts 18dp to pixels; on a screen with density 2.75 this
                                    // gives 49.5, truncated by toInt to 49 pixels.
                                    minWidth = (18 * ctx.resources.displayMetrics.density).toInt()
                                    setLinkTextColor(ContextCompat.getColor(ctx, R.color.purple_500))
                                    setTextIsSelectable(true)
                                    setLinksClickable(true)
                                    // The text must be set before Linkify runs, since addLinks
                                    // scans the text currently held by the view.
                                    setText(text)
                                    // A one-character message, such as a single emoji, is centered
                                    // inside the minimum width instead of hugging the start edge.
                                    if (text.length == 1) gravity = Gravity.CENTER
                                    // Linkify.ALL marks web URLs, email addresses and phone
                                    // numbers as spans, and LinkMovementMethod makes those spans
                                    // respond to taps.
                                    Linkify.addLinks(this, Linkify.ALL)
                                    movementMethod = LinkMovementMethod.getInstance()
                                }
                            },
                        )
                    }
                }

                // Attachments render below the text; the 4dp spacer is added only when text is
                // present, so attachment-only bubbles start flush.
                if (attachments.isNotEmpty()) {
                    if (!text.isEmpty()) {
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                    // Taps on media use mediaItemClick without arguments, while taps on files
                    // report their AttachmentType and a string to fileItemClick.
                    mediaContainer(
                        isOut,
                        attachments,
                        onClick = mediaItemClick,
                        onFileClick = fileItemClick,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        },
    )
}

/**
 * Bar offered for a contact not yet approved; it uses the same 1dp top separator and equal-width
 * button row as the block bar, with Block on the start side and Approve on the end side.
 */
@Composable
fun UnknownContactBottomContent(
    onApproveClick: () -> Unit,
    onBlockClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(color = Colors.Primary.Strong)
            .padding(top = 1.dp)
            .background(color = Colors.Surface.Surface)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Horizontal padding and center alignment keep a long hint wrapping as a centered block
        // above the buttons.
        Text(
            stringResource(id = R.string.unknown_contact_hint),
            modifier = Modifier.padding(16.dp, 0.dp),
            color = Colors.Primary.Disabled,
            textAlign = TextAlign.Center,
            style = TextStyles.footnote,
        )

        Spacer(modifier = Modifier.height(20.dp))

        Row {
            SecondaryStyleButton(
                stringResource(id = R.string.block),
                onClick = onBlockClick,
                modifier = Modifier.weight(1f),
                icon = Icons.Outlined.Block,
            )

            Spacer(modifier = Modifier.width(16.dp))

            PrimaryStyleButton(
                stringResource(id = R.string.approve),
                onClick = onApproveClick,
                modifier = Modifier.weight(1f),
                leadingIcon = Icons.Outlined.Check,
            )
        }
    }
}

/**
 * Previews an outgoing, read, standalone message so the bubble shows with all corners rounded and
 * its timestamp allowed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview
@Composable
private fun PreviewActivityTextDetailItemView() {
    PreviewContainer {
        ActivityTextDetailItemView(
            contactName = "Sample Contact",
            showSender = true,
            isOut = true,
            isRead = true,
            clubbedState = MessageClubbedState.None,
            text = "Hello",
            time = "10:00",
            draggableState = remember {
                // The drag state starts at the first DragAnchors value, settles to the nearer
                // anchor at half the drag distance and treats any velocity as past the threshold;
                // remember keeps it across preview recompositions.
                AnchoredDraggableState(
                    initialValue = DragAnchors.values().first(),
                    positionalThreshold = { distance -> distance / 2 },
                    velocityThreshold = { 0f },
                    snapAnimationSpec = tween(),
                    decayAnimationSpec = exponentialDecay(),
                )
            },
            mediaItemClick = {},
            fileItemClick = { _, _ -> },
        )
    }
}

/**
 * Previews the composer with empty input and send enabled.
 */
@Preview
@Composable
private fun PreviewActivityMessageComposeView() {
    PreviewContainer {
        // The empty MutableStateFlow makes fileUploads empty, so the thumbnail strip and its
        // spacer are left out of this preview.
        ActivityMessageComposeView(
            inputValue = "",
            isEnabled = true,
            isSending = false,
            mediaState = MutableStateFlow<List<FileToUpload>>(emptyList()),
            onValueChange = {},
            onAttachmentThumbnailClick = { _, _, _ -> },
            onFailedAttachmentClick = {},
            onAddAttachmentClick = {},
            onCancelAttachment = {},
            onSendClick = {},
        )
    }
}

/**
 * Previews the block bar with no-op callbacks.
 */
@Preview
@Composable
private fun PreviewActivityContactBlockView() {
    PreviewContainer {
        ActivityContactBlockView(
            onUnblockClick = {},
            onDeleteClick = {},
        )
    }
}
