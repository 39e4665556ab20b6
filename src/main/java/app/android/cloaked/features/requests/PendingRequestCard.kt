/*
 * Renders pending contact requests as a pull-to-refresh list of cards, each with a shared header,
 * a body chosen by the request's subtype, and a row of block and allow buttons. pendingRequestList
 * hands each item of the UI state to pendingRequestCard, which picks call or message content;
 * every user action goes back through the one PendingRequestsActions passed down the tree. Call
 * cards with a voicemail embed a player whose view model is keyed by voicemail id, so each
 * voicemail keeps its own playback and download state. Both buttons on a card are disabled while
 * either a block or an approve is running for that request.
 */
package app.android.cloaked.features.requests

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.android.cloaked.R
import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.activity.voicemail.VoicemailViewModel
import app.android.cloaked.features.activity.voicemail.VoicemailViewModelFactory
import app.android.cloaked.features.activity.voicemail.VoicemailDownloadState
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.common.DefaultPendingRequestEmptyState
import app.android.cloaked.features.common.formatWithYesterday
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.utils.ui.compose.CollectUiEvents
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Block
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material.icons.rounded.Voicemail
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.runtime.getValue

import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Tapping anywhere on the card selects the request, and the content is then chosen by subtype; a
 * model that is neither a call nor a message request gives an empty but still clickable box.
 */
@Composable
fun pendingRequestCard(
    uiModel: PendingRequestUiModel,
    actions: PendingRequestsActions,
) = Box(
    modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp)
        .clickable { actions.onRequestSelected(uiModel) }
) {
    if (uiModel is PendingCallRequestUiModel) {
        pendingCallRequestContent(uiModel, actions)
    } else if (uiModel is PendingMessageRequestUiModel) {
        // The message path receives a PhoneContactId and unwraps its value here, while the call
        // path unwraps the id inside pendingCallRequestContent.
        pendingMessageRequestContent(
            uiModel = uiModel,
            onClickAllow = { contactId -> actions.onApproveClicked(contactId.value) },
            onClickBlock = { contactId -> actions.onBlockClicked(contactId.value) },
        )
    }
}

/**
 * Builds the top row shared by both request kinds: thumbnail, contact name with delivery date, and
 * a line naming the request type and the receiving identity.
 */
@Composable
private fun pendingRequestCardHeader(uiModel: PendingRequestUiModel) {
    // The context is read once here because formatWithYesterday needs it to format the delivery
    // date.
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IdentityThumbnail(
            uiModel.thumbnail,
            Modifier.size(40.dp),
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Weight 1 gives this column all the width left after the 40dp thumbnail and 12dp spacer,
        // which is what lets the name and subtitle ellipsize instead of pushing the date off the
        // row.
        Column(modifier = Modifier.weight(1f)) {
            val textColor = Colors.Primary.textPrimary()
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Call requests show the contact name in the alert colour; message requests use
                // the normal text colour.
                Text(
                    text = uiModel.contactName,
                    style = TextStyles.title,
                    color = if (uiModel is PendingCallRequestUiModel) Colors.Alert.getAlert() else textColor,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.width(4.dp))
                // A null deliveryDate becomes an empty string, so the row layout is the same with
                // or without a date.
                Text(
                    text = uiModel.deliveryDate?.let { formatWithYesterday(context, it) } ?: "",
                    style = TextStyles.caption,
                    color = textColor,
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = when {
                        // The branches are checked in order: a message gets the SMS icon, a call
                        // with a voicemail gets the voicemail icon, and a call without one (or any
                        // other subtype) gets the phone icon.
                        uiModel is PendingMessageRequestUiModel -> Icons.Rounded.Sms
                        uiModel is PendingCallRequestUiModel && uiModel.voicemail != null -> Icons.Rounded.Voicemail
                        else -> Icons.Rounded.Phone
                    },
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = textColor,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // An empty identityName falls back to the generic incoming-request text instead of
                // inserting an empty name into the format string.
                Text(
                    text = uiModel.identityName.takeIf { it.isNotEmpty() }
                        ?.let { stringResource(R.string.request_incoming_from_format, it) }
                        ?: stringResource(R.string.request_incoming),
                    style = TextStyles.body,
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Lays out a call request: header, then either the location text or a voicemail player in the same
 * space, then the action buttons.
 */
@Composable
private fun pendingCallRequestContent(
    uiModel: PendingCallRequestUiModel,
    actions: PendingRequestsActions,
) = Column {
    pendingRequestCardHeader(uiModel)
    val density = LocalDensity.current
    // The voicemail player takes the height measured for the text content
    SubcomposeLayout { constraints ->
        val textPlaceable = subcompose("textContent") {
            Text(
                text = uiModel.location,
                style = TextStyles.body,
                color = Colors.Primary.textPrimary(),
            )
        }[0].measure(constraints)
        // The measured pixel height is turned into dp so it can size the player's Box; at a
        // density of 2.0, a 40px text line gives 20.dp.
        val textHeight = with(density) { textPlaceable.height.toDp() }

        // The player is composed and measured only when the call has a voicemail; it gets the same
        // constraints as the text, and its height is pinned to textHeight.
        val voicemailPlaceable = uiModel.voicemail?.let { voicemail ->
            subcompose("voicemail") {
                Box(modifier = Modifier.height(textHeight)) {
                    // Tapping the player runs the transcript action and starting playback runs the
                    // mark-read action, both built from the card's actions and model; player
                    // errors are passed to an empty handler here.
                    pendingCallRequestVoicemail(
                        voicemail = voicemail,
                        onError = {},
                        onClick = OpenVoicemailTranscriptAction(actions, uiModel),
                        onPlaybackStarted = MarkCallReadAction(actions, uiModel),
                    )
                }
            }[0].measure(constraints)
        }

        // The layout height is always the text's height, so a card's height does not change
        // whether or not it has a voicemail; only one of the two placeables is placed, and the
        // text is measured but not drawn when a player exists.
        layout(constraints.maxWidth, textPlaceable.height) {
            if (voicemailPlaceable != null) {
                voicemailPlaceable.placeRelative(0, 0)
            } else {
                textPlaceable.placeRelative(0, 0)
            }
        }
    }
    pendingRequestCardActionButtons(
        uiModel = uiModel,
        onClickAllow = { actions.onApproveClicked(uiModel.contactId.value) },
        onClickBlock = { actions.onBlockClicked(uiModel.contactId.value) },
    )
}

/**
 * Lays out a message request: header, a two-line preview of the message, then the action buttons,
 * with 10dp gaps between them.
 */
@Composable
private fun pendingMessageRequestContent(
    uiModel: PendingMessageRequestUiModel,
    onClickAllow: (PhoneContactId) -> Unit,
    onClickBlock: (PhoneContactId) -> Unit,
) = Column {
    pendingRequestCardHeader(uiModel)

    Spacer(modifier = Modifier.height(10.dp))

    Box(modifier = Modifier.fillMaxWidth()) {
        // minLines and maxLines are both 2, so every preview takes exactly two lines and cards
        // stay the same height; unread messages use the highlighted colour.
        Text(
            text = uiModel.text,
            style = TextStyles.body,
            color = if (uiModel.isRead) Colors.Primary.textPrimary() else Colors.Primary.textHighlighted(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2,
        )
    }

    Spacer(modifier = Modifier.height(10.dp))

    pendingRequestCardActionButtons(
        uiModel = uiModel,
        onClickAllow = {
            onClickAllow(uiModel.contactId)
        },
        onClickBlock = {
            onClickBlock(uiModel.contactId)
        },
    )
}

/**
 * The RowScope receiver is needed for weight(1f), which splits the row evenly between the buttons;
 * the base flag becomes the button's enabled state.
 */
@Composable
private fun RowScope.actionButton(
    icon: ImageVector,
    text: String,
    base: Boolean,
    onClick: () -> Unit,
) {
    PrimaryStyleButton(
        text = text,
        onClick = onClick,
        modifier = Modifier.weight(1f),
        enabled = base,
        leadingIcon = icon,
        colors = ButtonDefaults.buttonColors(
            containerColor = Colors.Primary.buttonBackground(),
            contentColor = Colors.Primary.textPrimary(),
        ),
    )
}

@Composable
private fun pendingRequestCardActionButtons(
    uiModel: PendingRequestUiModel,
    onClickAllow: () -> Unit,
    onClickBlock: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // Both buttons use the same condition, so while either a block or an approve is running,
        // neither button can be pressed; for example, isApprovingOngoing true also disables Block.
        actionButton(
            icon = Icons.Rounded.Block,
            text = stringResource(R.string.blocked_contact),
            base = !uiModel.isBlockingOngoing && !uiModel.isApprovingOngoing,
            onClick = onClickBlock,
        )
        Spacer(modifier = Modifier.width(8.dp))
        actionButton(
            icon = Icons.Rounded.Check,
            text = stringResource(R.string.allow_contact),
            base = !uiModel.isBlockingOngoing && !uiModel.isApprovingOngoing,
            onClick = onClickAllow,
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun pendingRequestList(
    uiState: PendingRequestsUiState,
    actions: PendingRequestsActions,
) {
    val listState = rememberLazyListState()
    // The refresh state follows showIsRefreshing, and a completed pull calls actions.refreshData.
    val pullRefreshState = rememberPullRefreshState(uiState.showIsRefreshing, actions::refreshData)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {
            // Each item is keyed by its model's hashCode, so the key changes whenever any field
            // that feeds the hash changes.
            items(uiState.items, key = { it.hashCode() }) { request ->
                pendingRequestCard(request, actions)
            }
        }
        // The indicator is drawn after the list inside the Box, so it sits on top of the list at
        // the top centre.
        PullRefreshIndicator(
            refreshing = uiState.showIsRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
        // The empty state appears only once loading has finished, so an empty list that is still
        // loading shows no placeholder; it is laid over the list and offers the create-identity
        // action.
        if (uiState.isEmpty && !uiState.isLoading) {
            DefaultPendingRequestEmptyState(
                Modifier.align(Alignment.Center),
                actions::onCreateIdentityClicked,
            )
        }
    }
}

@Composable
private fun pendingCallRequestVoicemail(
    voicemail: CallVoicemail,
    onError: (String) -> Unit,
    onClick: () -> Unit,
    onPlaybackStarted: () -> Unit,
) {
    // Keying the view model by the voicemail id gives each voicemail in the list its own instance,
    // built by the factory from that voicemail instead of sharing one player between cards.
    val voicemailViewModel = hiltViewModel<VoicemailViewModel, VoicemailViewModelFactory>(
        key = voicemail.id.toString(),
    ) { factory -> factory.createViewModel(voicemail) }

    val context = LocalContext.current
    // Error events from the view model are turned into readable messages with the current context
    // and passed to onError.
    CollectUiEvents(voicemailViewModel.errors) { event -> onError(event.toErrorMessage(context)) }

    val playbackState = voicemailViewModel.playbackState.collectAsLifecycleState()

    // The effect restarts whenever isAudioPlaying changes and calls onPlaybackStarted only when
    // the new value is true, including on first composition if audio is already playing.
    LaunchedEffect(playbackState.value.isAudioPlaying) {
        if (playbackState.value.isAudioPlaying) {
            onPlaybackStarted()
        }
    }

    val downloadState by voicemailViewModel.downloadState.collectAsLifecycleState()
    val isDownloading = downloadState is VoicemailDownloadState.InProgress

    // RoundedCornerShape(100) sets the corners to 100 percent, which draws the player as a pill.
    Surface(
        shape = RoundedCornerShape(100),
        border = BorderStroke(1.dp, Colors.Primary.outline()),
    ) {
        Row(
            modifier = Modifier
                .clickable {
                    // onClick runs before the toggle, so the card's click action fires on every
                    // tap of the player, including taps that pause.
                    onClick()
                    voicemailViewModel.onPlayClicked()
                }
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spinner shows while downloading; otherwise the play/pause icon is shown.
            if (isDownloading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 2.dp,
                )
            } else {
                // The icon shows pause while audio is playing and play otherwise, using the same
                // playback state that triggers onPlaybackStarted.
                Icon(
                    imageVector = if (playbackState.value.isAudioPlaying) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Colors.Primary.textPrimary(),
                )
            }
        }
    }
}
