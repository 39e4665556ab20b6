/*
 * Shared Compose pieces for activity screens: two circular avatars that show initials or an icon,
 * a row wrapper that slides sideways between three anchors to uncover actions behind it, and a
 * voicemail card. The card combines a per-voicemail view model's download, playback and
 * transcription state with a transcript that can expand. A suspending helper shows an undo
 * snackbar for delete, block and unblock events and sends the user's choice back to
 * ActivityActionViewModel. The composables hold only their own remembered UI state and leave all
 * other work to view models.
 */
package app.android.cloaked.features.activity.common

import android.content.Context
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.features.activity.voicemail.VoicemailViewModel
import app.android.cloaked.features.activity.voicemail.VoicemailViewModelFactory
import app.android.cloaked.features.activity.voicemail.playbackUi
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.DragAnchors
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import kotlinx.coroutines.launch

@Composable
fun AvatarMini(
    type: ActivityType,
    text: String = "",
    hasIcon: Boolean = false,
) {
    // hasIcon picks both the glyph and the fill: true gives the activity type's icon on
    // primaryActive, false gives a person icon on the accent colour. Either icon shows only when
    // text is blank.
    val icon = if (hasIcon) type.iconFor() else Icons.Rounded.Person
    val color = if (hasIcon) Colors.Primary.primaryActive else Colors.Accent.getAccent()

    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(color)
        , contentAlignment = Alignment.Center
    ) {
        when {
            text.isNotBlank() -> {
                // Takes the first letter of the first word and of the rest of the string, because
                // limit = 2 stops after one split: "red green blue" becomes "RG" and "red" becomes
                // "R". The isNotBlank check means trim leaves a string that starts and ends with a
                // non-blank character, so first() never meets an empty piece.
                Text(
                    text = text.trim().split(" ", limit = 2).map { it.first() }
                        .joinToString("")
                        .uppercase(),
                    color = Colors.Primary.getPrimary(true),
                    fontSize = 15.sp,
                    style = TextStyles.titleMedium,
                )
            }

            else -> {
                Icon(
                    imageVector = icon,
                    contentDescription = "",
                    modifier = Modifier.size(14.dp),
                    tint = Colors.Primary.getPrimary(true)
                )
            }
        }
    }
}

@Composable
fun AvatarMiniNew(
    modifier: Modifier = Modifier,
    text: String = "",
    color: Color = Colors.Primary.getPrimaryStrong(),
    isDimmed: Boolean = false,
) {
    // Alpha comes before background in the chain, so isDimmed halves the opacity of the fill and
    // of the initials or icon together.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .alpha(if (isDimmed) 0.5f else 1.0f)
            .background(
                color = when {
                    // The caller's color is used only behind initials; with blank text the fill
                    // falls back to primaryStrong, whatever color was passed.
                    text.isNotBlank() -> color
                    else -> Colors.Primary.getPrimaryStrong()
                },
                shape = RectangleShape,
            ),
        contentAlignment = Alignment.Center
    ) {
        when {
            text.isNotBlank() -> {
                Text(
                    text = text,
                    color = Colors.Primary.primaryOnColor,
                    style = TextStyles.hintMedium,
                )
            }

            else -> {
                Icon(
                    imageVector = Icons.Rounded.Person,
                    contentDescription = "",
                    modifier = Modifier.size(18.dp),
                    tint = Colors.Primary.getPrimary()
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SwipeToRevealContainer(
    locked: Boolean,
    expanded: Boolean? = null,
    onClick: () -> Unit = {},
    onExpand: () -> Unit = {},
    onRevealed: () -> Unit = {},
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()

    // Two action slots are revealed when the expand state is known, one otherwise
    val revealWidth = when {
        // At density 2, a non-null expanded gives 128dp, which is 256px, while null gives 128px;
        // the End anchor is always 64dp.
        expanded != null -> with(density) { (2 * 64.dp).toPx() }
        else -> with(density) { 64.dp.toPx() }
    }

    // The state is built on first composition only, so the anchors keep the revealWidth of that
    // moment: Start at -revealWidth, Center at 0 and End at +64dp. It begins at Start, so the row
    // is first drawn shifted left by revealWidth.
    val state = remember {
        // A release settles on the next anchor once the row has moved past half the gap to it
        // (64px of a 128px gap), or sooner when flung faster than 100dp per second. tween animates
        // the snap and exponentialDecay carries flings.
        AnchoredDraggableState(
            initialValue = DragAnchors.Start,
            anchors = DraggableAnchors {
                DragAnchors.Start at -revealWidth
                DragAnchors.Center at 0f
                DragAnchors.End at with(density) { 64.dp.toPx() }
            },
            positionalThreshold = { distance -> distance * 0.5f },
            velocityThreshold = { with(density) { 100.dp.toPx() } },
            snapAnimationSpec = tween(),
            decayAnimationSpec = exponentialDecay(),
        )
    }

    // content is composed twice: the first copy is only measured to learn the row's size and is
    // never placed. The second copy, inside the draggable Box, is the one drawn and offset.
    SubcomposeLayout { constraints ->
        val contentPlaceable = subcompose("content") { content() }[0].measure(constraints)

        val draggablePlaceable = subcompose("draggable") {
            // The offset lambda reads requireOffset during placement, so drags move the row
            // without recomposing. Clicks are ignored while locked, and drags are ignored while
            // enabled is false.
            Box(
                modifier = Modifier
                    .anchoredDraggable(
                        state = state,
                        orientation = Orientation.Horizontal,
                        enabled = enabled,
                    )
                    .offset { IntOffset(state.requireOffset().toInt(), 0) }
                    .clickable(enabled = !locked) {
                        // onClick runs in a coroutine of the container's scope rather than
                        // directly in the click callback, so it is cancelled if the container
                        // leaves composition first.
                        coroutineScope.launch {
                            onClick()
                        }
                    }
            ) {
                content()
            }
        }[0].measure(constraints.copy(maxWidth = contentPlaceable.width, maxHeight = contentPlaceable.height))

        // The layout takes the measured content size, and the draggable copy, capped to that size
        // above, fills it from the top-left corner.
        layout(contentPlaceable.width, contentPlaceable.height) {
            draggablePlaceable.place(0, 0)
        }
    }
}

@Composable
fun VoiceMailView(
    voicemail: CallVoicemail,
    flow: UiEventsFlow<Int>? = null,
) {
    // Keying by voicemail id gives each voicemail its own view model within the same owner,
    // created by the factory with this voicemail. Without the key, every card under one owner
    // would get the first card's instance.
    val viewModel = hiltViewModel<VoicemailViewModel, VoicemailViewModelFactory>(
        key = voicemail.id.toString(),
    ) { factory ->
        factory.createViewModel(voicemail)
    }

    val downloadState = viewModel.downloadState.collectStateDestinationStarted()
    val playbackState = viewModel.playbackState.collectStateDestinationStarted()
    val transcription = viewModel.transcription.collectStateDestinationStarted()

    // Every error emission passes the generic error string id to flow; when no flow is given,
    // errors are dropped here.
    viewModel.errors.collectDestinationResumed {
        flow?.offerSucceeded(R.string.internal_error_generic)
    }

    // Both flags use rememberSaveable, so an expanded transcript stays expanded across
    // configuration changes.
    var showFullMessage by rememberSaveable { mutableStateOf(value = false) }
    var showReadMoreButton by rememberSaveable { mutableStateOf(value = false) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(color = Colors.Primary.getPrimaryFaint())
            .padding(start = 16.dp, end = 16.dp, top = 10.dp)
        , contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
            , horizontalAlignment = Alignment.Start
        ) {
            playbackUi(
                downloadState = downloadState.value,
                playbackState = playbackState.value,
                onSeekChanged = viewModel::seekTo,
                toggleIsPlaying = viewModel::onPlayClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp),
            )

            Spacer(modifier = Modifier.height(8.dp))

            // A null or empty transcription renders nothing below the spacer, neither text nor
            // toggle.
            transcription.value?.takeIf {
                it.isNotEmpty()
            }?.run {
                SelectionContainer {
                    // The collapsed text reports whether it overflows, which decides if the toggle is shown
                    Text(
                        text = this,
                        maxLines = if (showFullMessage) Int.MAX_VALUE else 3,
                        onTextLayout = { result ->
                            if (!showFullMessage) showReadMoreButton = result.hasVisualOverflow
                        },
                    )
                }

                when {
                    // showReadMoreButton only changes while collapsed, so once expanded the button
                    // stays and can collapse the text again. A transcript of three lines or fewer
                    // never overflows and gets the 16dp spacer instead.
                    showReadMoreButton -> {
                        TextButton(
                            contentPadding = PaddingValues(0.dp),
                            onClick = { showFullMessage = !showFullMessage },
                        ) {
                            Text(
                                text = when {
                                    showFullMessage -> stringResource(R.string.common_show_less)
                                    else -> stringResource(R.string.common_show_more)
                                },
                                color = Colors.Accent.getAccent(),
                                style = TextStyles.footnoteBold,
                            )
                        }
                    }

                    else -> {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}

/**
 * The when has no else branch, so a new ActivityType value fails compilation here until it gets an
 * icon.
 */
fun ActivityType.iconFor(): ImageVector = when (this) {
    ActivityType.Call -> Icons.Rounded.Phone
    ActivityType.Message -> Icons.Rounded.Sms
    ActivityType.Email -> Icons.Rounded.Email
}

/**
 * The caller's coroutine waits here until the snackbar closes. The way it closes decides whether
 * the event is handed to a show call or an undo call on actionViewModel.
 */
suspend fun showUndoSnackbar(
    snackbarHostState: SnackbarHostState,
    undoEvent: ActivityUndoEvent,
    context: Context,
    actionViewModel: ActivityActionViewModel,
) {
    // Undo event types other than these three fall into the empty else branch, and no snackbar is
    // shown for them.
    when (undoEvent) {
        is ActivityUndoDeleteEvent -> {
            // count drives both the plural choice and the formatted message: three deleted calls
            // select the call plural form for 3, and 3 is also passed as the first format
            // argument.
            val count = undoEvent.activityIdList.size
            val description = when (undoEvent.activityType) {
                ActivityType.Call -> context.resources.getQuantityString(R.plurals.common_call, count)
                ActivityType.Message -> context.resources.getQuantityString(R.plurals.common_message, count)
                ActivityType.Email -> context.resources.getQuantityString(R.plurals.common_message, count)
            }

            val message = context.getString(R.string.activity_snackbar_deleted, count, description)
            val action = context.getString(R.string.common_undo).uppercase()
            // Dismissed covers the timeout of the Short duration and any other dismissal. Only a
            // tap on the uppercased undo label gives ActionPerformed and triggers the undo call.
            when (snackbarHostState.showSnackbar(message, action, duration = SnackbarDuration.Short)) {
                SnackbarResult.Dismissed -> actionViewModel.showUndoDelete(undoEvent)
                SnackbarResult.ActionPerformed -> actionViewModel.undoDeleteActivity(undoEvent)
            }
        }
        is ActivityUndoBlockContactsEvent -> {
            val message = context.getString(R.string.activity_snackbar_contacts_blocked)
            val action = context.getString(R.string.common_undo).uppercase()
            // Block and unblock follow the same pattern as delete, but with fixed messages and no
            // count.
            when (snackbarHostState.showSnackbar(message, action, duration = SnackbarDuration.Short)) {
                SnackbarResult.Dismissed -> actionViewModel.showUndoBlockContacts(undoEvent)
                SnackbarResult.ActionPerformed -> actionViewModel.undoBlockContacts(undoEvent)
            }
        }
        is ActivityUndoUnblockContactEvent -> {
            val message = context.getString(R.string.activity_snackbar_contacts_unblocked)
            val action = context.getString(R.string.common_undo).uppercase()
            when (snackbarHostState.showSnackbar(message, action, duration = SnackbarDuration.Short)) {
                SnackbarResult.Dismissed -> actionViewModel.showUndoUnblockContact(undoEvent)
                SnackbarResult.ActionPerformed -> actionViewModel.undoUnblockContact(undoEvent)
            }
        }
        else -> {}
    }.run { }
}
