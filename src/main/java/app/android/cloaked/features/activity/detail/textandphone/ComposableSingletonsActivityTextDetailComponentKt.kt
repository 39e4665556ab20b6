/*
 * Stores three composables for the text-and-phone detail area, each built from fixed sample
 * values. The first builds a one-anchor, zero-threshold swipe state and renders one incoming text
 * row that reads from it. The second stacks two message composers: one with long multi-line text
 * and four queued attachments, one empty with no attachments. The third renders the
 * blocked-contact view. Every callback passed in is an empty lambda, so taps, long presses, copies
 * and sends do nothing.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.net.Uri
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.common.formatTime
import app.android.cloaked.domain.entities.AttachmentType
import app.android.cloaked.features.activity.overview.MessageClubbedState
import app.android.cloaked.utils.ui.compose.DragAnchors
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The opt-in is required for AnchoredDraggableState and DraggableAnchors, which lambda-1
 * constructs and which Compose Foundation marks experimental.
 */
@OptIn(ExperimentalFoundationApi::class)
internal object `ComposableSingletons$ActivityTextDetailComponentKt` {
    /**
     * Renders a single text-detail row with no surrounding layout, driven by the swipe state built
     * at the top of the block.
     */
    @JvmField
    val `lambda-1` =
            composableLambdaInstance(
                    -1405335161,
                    false,
                    @Composable {
                        // Single resting anchor with zero thresholds
                        val anchors =
                                DraggableAnchors {
                                    // Center is mapped to offset 0 and no other anchor exists, so
                                    // any drag settles back to the same place. The Start value
                                    // given as the initial state has no entry here.
                                    DragAnchors.Center at 0f
                                }
                        // The lambda ignores the total distance it is handed and returns 0. This
                        // means no positional distance has to be crossed before a settle target is
                        // chosen.
                        val positionalThresholdControl: (Float) -> Float = { 0f }
                        // A velocity threshold of 0 means any non-zero release velocity is treated
                        // as a fling.
                        val velocityThresholdControl: () -> Float = { 0f }
                        // The default spring is the animation the state uses when it settles onto
                        // an anchor.
                        val animationSpec = spring<Float>()
                        // The row receives this state and reads its swipe offset from it. The
                        // state starts at Start and animates with the spring above.
                        val swipeableState: AnchoredDraggableState<DragAnchors> =
                                AnchoredDraggableState(
                                        DragAnchors.Start,
                                        anchors,
                                        positionalThresholdControl,
                                        velocityThresholdControl,
                                        animationSpec
                                )
                        // The row shows an incoming message (isOutgoingMessage false) that was
                        // delivered successfully, from a blocked contact, with no clubbing and
                        // clubbing of later messages enabled. Its timestamp is the current time
                        // passed through formatTime. The long-press and copy callbacks accept
                        // their arguments and discard them.
                        textDetailItemView(
                                contact = "Jordan Reyes",
                                isOutgoingMessage = false,
                                isMessageSuccessfulDelivery = true,
                                isContactBlocked = true,
                                messageClubbedState = MessageClubbedState.None,
                                messageText = "Bibendum tempus nisi, orci, at malesuada diam.",
                                time = formatTime(LocalDateTime.now()),
                                enableProperClubbingOfSubsequentMessages = true,
                                swipeableState = swipeableState,
                                onMessageLongPress = {},
                                onCopyMessage = { _: AttachmentType, _: String -> }
                        )
                    }
            )

    /**
     * Stacks two message composers so the populated and empty states can be compared, separated by
     * a 50dp spacer.
     */
    @JvmField
    val `lambda-2` =
            composableLambdaInstance(
                    187902465,
                    false,
                    @Composable {
                        // Both composers have the contact blocked and no warning shown. The first
                        // carries text with embedded newlines plus four FileToUpload entries with
                        // ids 0 to 3. In these entries singleFileSize holds label text and
                        // fileName holds a MIME type string. Id 1 is also flagged
                        // isTooLargeAttachment, and id 2 has isMediaAttachment false. The second
                        // composer has empty text and an empty list. Each MutableStateFlow is
                        // created inline and held by nothing else, so its list never changes.
                        Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                content = {
                                    messageComposeView(
                                            messageText = "Bibendum tempus nisi, orci, at male\nsuada diam. Id a temporq\namsuada diam. Id a temporq am urna pharetra, placerat|",
                                            isContactBlocked = true,
                                            showWarningMessage = false,
                                            selectedFilesList =
                                                    MutableStateFlow(
                                                            listOf(
                                                                    FileToUpload(
                                                                            id = 0,
                                                                            singleFileSize = "test name 1",
                                                                            fileName = "image/png",
                                                                            file = Uri.EMPTY,
                                                                            isMediaAttachment = true
                                                                    ),
                                                                    FileToUpload(
                                                                            id = 1,
                                                                            singleFileSize = "test name 2",
                                                                            fileName = "application/pdf",
                                                                            file = Uri.EMPTY,
                                                                            isMediaAttachment = true,
                                                                            isTooLargeAttachment = true
                                                                    ),
                                                                    FileToUpload(
                                                                            id = 2,
                                                                            singleFileSize = "test name 3",
                                                                            fileName = "image/png",
                                                                            file = Uri.EMPTY,
                                                                            isMediaAttachment = false
                                                                    ),
                                                                    FileToUpload(
                                                                            id = 3,
                                                                            singleFileSize = "test name 4",
                                                                            fileName = "image/png",
                                                                            file = Uri.EMPTY,
                                                                            isMediaAttachment = true
                                                                    )
                                                            )
                                                    ),
                                            onUpdateCurrentMessageText = { _: String -> },

                                            onRemoveSelectedImage = { _: Uri, _: String, _: AttachmentType -> },
                                            onImageClick = {},
                                            onTakePhotoClick = {},
                                            onPickImageClick = { _: Int -> },
                                            onSendMessageClick = {}
                                    )
                                    Spacer(modifier = Modifier.height(50.dp))
                                    messageComposeView(
                                            messageText = "",
                                            isContactBlocked = true,
                                            showWarningMessage = false,
                                            selectedFilesList =
                                                    MutableStateFlow(emptyList()),
                                            onUpdateCurrentMessageText = { _: String -> },

                                            onRemoveSelectedImage = { _: Uri, _: String, _: AttachmentType -> },
                                            onImageClick = {},
                                            onTakePhotoClick = {},
                                            onPickImageClick = { _: Int -> },
                                            onSendMessageClick = {}
                                    )
                                }
                        )
                    }
            )

    /**
     * Renders the blocked-contact view with two empty callbacks, so both of its actions do nothing
     * when triggered.
     */
    @JvmField
    val `lambda-3` =
            composableLambdaInstance(
                    955321987,
                    false,
                    @Composable {
                        // Both arguments are passed positionally as no-op lambdas.
                        contactBlockView({}, {})
                    }
            )
}
