/*
 * Renders the detail screen for one text-and-call conversation: a reversed message list with a top
 * bar, a bottom area that switches between block controls, an unknown-contact prompt and a compose
 * bar, plus bottom sheets, snackbars and dialogs. ActivityTextCallDetailScreen gets the Hilt view
 * model, turns its event flows into snackbars, owns the CALL_PHONE permission launcher and alert
 * flag, and passes that one view model as action, attachment actions and state to the content and
 * the sheet dispatcher. The content builds rows through activityResultListUI and gives every row
 * the same anchored-drag state. Sheets open from the view model's bottomSheetEvents and are picked
 * by type in TextAndCallMenuBottomSheetContent.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.android.cloaked.R
import app.android.cloaked.domain.entities.AttachmentType
import app.android.cloaked.features.activity.common.ActivityAction
import app.android.cloaked.features.activity.common.ActivityActionViewModel
import app.android.cloaked.features.activity.common.ActivityDetailMenuItems
import app.android.cloaked.features.activity.common.ActivityDetailTopBar
import app.android.cloaked.features.activity.common.ActivityUndoBlockContactsEvent
import app.android.cloaked.features.activity.common.ActivityUndoUnblockContactEvent
import app.android.cloaked.features.activity.detail.textandphone.bottomsheets.DeleteChatBottomSheet
import app.android.cloaked.features.activity.detail.textandphone.bottomsheets.PhoneActivityAttachmentSheetContent
import app.android.cloaked.features.activity.detail.textandphone.bottomsheets.PhoneActivityDeleteChatSheetContent
import app.android.cloaked.features.activity.detail.textandphone.bottomsheets.PhoneActivityMenuOptionsSheetContent
import app.android.cloaked.features.activity.detail.textandphone.bottomsheets.TextAndCallMenuOptionsBottomSheet
import app.android.cloaked.features.activity.detail.textandphone.bottomsheets.UploadAttachmentsBottomSheet
import app.android.cloaked.features.activity.overview.ActivitySectionItemHolder
import app.android.cloaked.features.design.components.AppSnackbarHost
import app.android.cloaked.features.design.components.ProgressDialog
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.PermissionAlertDialog
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.repository.contacts.SetLocalContactStatusData
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.DragAnchors
import app.android.cloaked.utils.ui.compose.EndOfListReachedHandler
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.MessageAttachment
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.ext.findMainActivity
import app.android.cloaked.utils.ui.ext.openAppDetailsSettings
import kotlinx.coroutines.launch
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Works only through the three view model interfaces and ActivityAction, so any implementation can
 * drive it; permission requests and failed attachment taps go back to the caller through lambdas,
 * and the context for the latter is read from composition here.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ActivityTextCallDetailContent(
    action: ActivityTextAndCallDetailAction,
    actions: ActivityTextAttachmentActions,
    state: ActivityTextAndCallDetailState,
    activityAction: ActivityAction,
    onRequestPermission: () -> Unit,
    onFailedAttachmentClick: (Context) -> Unit = {},
    onBottomOfListReached: () -> Unit = {},
) {
    // uiState drives almost every branch below: top bar texts, whether the menu shows, list
    // content, spinner and which bottom bar appears.
    val uiState by state.uiState.collectStateDestinationStarted()
    val context = LocalContext.current
    val senderName by state.contactName.collectStateDestinationStarted()
    val isSendEnabled by state.isSendEnabled.collectStateDestinationStarted()
    val sheetState by state.sheetState.collectStateDestinationStarted()
    val uiEventsFlow = state.uiEvents
    // One list state is shared by the event scroll below, the end-of-list handler and the effect
    // that follows new messages, so all of them see the same scroll position.
    val scrollState = rememberLazyListState()

    // The list is reversed, so index 0 is the newest entry
    uiEventsFlow.collectDestinationResumed {
        // The event payload is ignored; any emission scrolls to index 0.
        scrollState.animateScrollToItem(0)
    }

    // The background is applied before the inset paddings, so the status bar, navigation bar and
    // keyboard areas get the surface colour while the children are inset; imePadding keeps the
    // bottom bar above the keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.getSurface(), RectangleShape)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
    ) {

        ActivityDetailTopBar(
            title = uiState.contactUiState?.displayName ?: "",
            subtitle = uiState.identityName,
            logo = uiState.identityLogo,
            onBack = action::onBackClick,
            onContactNameClicked = action::onVoicemailPlayClick,
            menuActions = {
                if (!uiState.isLoading) {
                    // Only shown once loading ends, so the star and call handlers read
                    // conversationID, isStarred and contact from loaded state.
                    ActivityDetailMenuItems(
                        showStarOption = uiState.showStarOption,
                        isStarred = uiState.isStarred,
                        isCallable = uiState.contactUiState?.contact?.status != ContactStatus.BLOCKED,
                        onStarClick = {
                            activityAction.setThreadMuted(uiState.conversationID, !uiState.isStarred)
                        },
                        onCallClick = {
                            val granted = ContextCompat.checkSelfPermission(
                                context,
                                android.Manifest.permission.CALL_PHONE,
                            ) == PackageManager.PERMISSION_GRANTED
                            if (granted) {
                                // With CALL_PHONE already granted the call starts at once;
                                // otherwise onRequestPermission runs, and in the screen its
                                // granted result also ends in onCallBackClick.
                                action.onCallBackClick()
                            } else {
                                onRequestPermission()
                            }
                        },
                        onMoreClick = { action.onAttachClick() },
                    )
                }
            },
        )

        // Separates the top bar from the list and bottom area.
        HorizontalDivider(color = Colors.Primary.getPrimary())

        val density = LocalDensity.current
        // 80dp converted to pixels and truncated to Int; at density 2.75 that is 220, so the Start
        // anchor sits at -220f and Center at 0f.
        val maxOffsetPx = with(density) { 80.dp.toPx() }.toInt()
        // Remembered with no keys, so the anchors are fixed from the density at first composition;
        // the state starts at Start, the shifted-left position.
        val anchoredDraggableState = remember {
            AnchoredDraggableState(
                initialValue = DragAnchors.Start,
                anchors = DraggableAnchors {
                    DragAnchors.Start at -maxOffsetPx.toFloat()
                    // With a 220px gap, positionalThreshold makes a release past 110px settle on
                    // the far anchor, and a fling faster than 100dp per second settles by
                    // direction regardless of distance.
                    DragAnchors.Center at 0f
                },
                positionalThreshold = { distance -> distance * 0.5f },
                velocityThreshold = { with(density) { 100.dp.toPx() } },
                snapAnimationSpec = tween(),
                decayAnimationSpec = exponentialDecay(),
            )
        }
        // Needed because the tap callback is not a coroutine and animateTo suspends.
        val scope = rememberCoroutineScope()

        Column {
            // weight(1f) gives the list all height the bottom bar leaves; a tap anywhere on it
            // animates the shared drag state back to Start, while anchoredDraggable takes
            // horizontal drags and leaves vertical scrolling to the list.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .pointerInput({}, {}) {
                        detectTapGestures(
                            onTap = {
                                scope.launch { anchoredDraggableState.animateTo(DragAnchors.Start) }
                            },
                        )
                    }
                    .anchoredDraggable(anchoredDraggableState, Orientation.Horizontal),
                state = scrollState,
                reverseLayout = true,
            ) {
                // Rows are emitted only when hasItems is true; the spinner item comes after them.
                if (uiState.hasItems) {
                    val contact = uiState.contactUiState
                    activityResultListUI(
                        sections = uiState.result,
                        contact = contact,
                        draggableState = anchoredDraggableState,
                        scrollEvents = state.playbackEvents,
                        contactHeader = {
                            ActivityContactHeader(
                                contact = contact,
                                onContactNameClicked = action::onVoicemailPlayClick,
                            )
                        },
                        onMediaClick = actions::sendMedia,
                        onFileClick = actions::onAttachmentOpen,
                    )
                }
                // With reverseLayout the last emitted item is drawn at the visual top, so the
                // spinner appears above the oldest loaded row rather than at the bottom.
                if (uiState.isLoading) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }

            // Exactly one bottom area at most: blocked takes priority, then unknown contact, then
            // the compose bar, which is also hidden while loading; while loading with neither flag
            // set, nothing is shown here.
            if (uiState.isBlocked) {
                // The unblock handler uses !!, so it throws if contactUiState is null while
                // isBlocked is true.
                ActivityContactBlockView(
                    onUnblockClick = {
                        val contact = uiState.contactUiState!!
                        activityAction.updateContactState(contact.contactId, true)
                    },
                    onDeleteClick = action::onMediaPickerClick,
                )
            } else if (uiState.isUnknownContact) {
                // Both handlers use !!, so contactUiState must be set whenever isUnknownContact is
                // true.
                UnknownContactBottomContent(
                    onApproveClick = { action.onApprove(uiState.contactUiState!!.contactId) },
                    onBlockClick = { action.onBlock(uiState.contactUiState!!.contactId) },
                )
            } else if (!uiState.isLoading) {

                // Only composed when the conversation is loaded and the contact is neither blocked
                // nor unknown.
                ActivityMessageComposeView(
                    inputValue = senderName,
                    isEnabled = isSendEnabled,
                    isSending = sheetState,
                    mediaState = state.filesToUpload,
                    onValueChange = action::onMessageTextChanged,
                    onAttachmentThumbnailClick = actions::addAttachment,
                    onFailedAttachmentClick = { onFailedAttachmentClick(context) },
                    onAddAttachmentClick = {
                        OpenFilePicker(actions)(context)
                        actions.clearAttachments()
                    },
                    onCancelAttachment = actions::removeAttachmentAt,
                    onSendClick = action::onSendClick,
                )
            }
        }
    }

    // Watches the shared scrollState and reports to onBottomOfListReached through the caller's
    // callback.
    EndOfListReachedHandler(scrollState, onEndReached = onBottomOfListReached)

    // Follow the newest messages when the latest section grows
    LaunchedEffect(uiState.result.firstOrNull()?.items?.size) {
        // Only follows when the user is within one item of the newest entry: if the first section
        // grows from 5 to 6 items with firstVisibleItemIndex 0 or 1 the list scrolls to 0, but at
        // index 12 the reading position is kept.
        if (scrollState.firstVisibleItemIndex <= 1) {
            scrollState.animateScrollToItem(0)
        }
    }
}

/**
 * Emits each section's rows and then its header, and the contact header last. With sections A
 * (rows a1, a2) and B (row b1) the emit order is a1, a2, header A, b1, header B, contact, which
 * the reversed list draws top to bottom as contact, header B, b1, header A, a2, a1, so sections[0]
 * ends up at the bottom. Keys come from activityId.value; LazyColumn throws if two rows share a
 * key.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.activityResultListUI(
    sections: List<ActivitySectionItemHolder>,
    contact: ContactUiState?,
    draggableState: AnchoredDraggableState<DragAnchors>,
    scrollEvents: UiEventsFlow<Int>,
    contactHeader: @Composable () -> Unit,
    onMediaClick: (List<MessageAttachment>) -> Unit,
    onFileClick: (AttachmentType, String) -> Unit,
) {
    sections.forEach { section ->
        items(section.items, key = { item -> item.activityId.value }) { item ->
            TextDetailItem(
                item = item,
                contact = contact,
                draggableState = draggableState,
                scrollEvents = scrollEvents,
                onMediaClick = onMediaClick,
                onFileClick = onFileClick,
            )
        }
        // Emitted after the items, which places it above them in the reversed list
        item {
            ActivitySectionHeader(section = section)
        }
    }
    // Skipped when contact is null, so no header row is emitted before the contact is known.
    if (contact != null) {
        item {
            contactHeader()
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActivityTextCallDetailScreen(
    activityActionViewModel: ActivityActionViewModel,
) {
    // hiltViewModel scopes the instance to the current navigation entry; the same object is passed
    // below as action, attachment actions and state, so it implements all three interfaces.
    val viewModel: ActivityTextAndCallDetailViewModel = hiltViewModel()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }

    // showSnackbar suspends until the snackbar is dismissed or times out, so each collector waits
    // on its current snackbar before handling the next event.
    viewModel.errorEvents.collectDestinationResumed { requestError ->
        snackbarHostState.showSnackbar(requestError.toErrorMessage(context))
    }

    viewModel.uploadErrorEvents.collectDestinationResumed { requestError ->
        snackbarHostState.showSnackbar(requestError.toErrorMessage(context))
    }

    viewModel.messageEvents.collectDestinationResumed { message ->
        snackbarHostState.showSnackbar(message)
    }

    // The value is a string resource id, resolved with the composition context before showing.
    viewModel.scrollToIndexEvents.collectDestinationResumed { messageRes ->
        snackbarHostState.showSnackbar(context.getString(messageRes))
    }

    // rememberSaveable keeps the alert open across configuration changes and process recreation.
    var showCallPermissionAlert by rememberSaveable { mutableStateOf(false) }
    // The result decides the path: granted calls back through the view model, denied raises the
    // settings alert instead.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            viewModel.onCallBackClick()
        } else {
            showCallPermissionAlert = true
        }
    }

    // Sheet content is chosen per opened sheet; the content slot ignores the scaffold's padding
    // parameter.
    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = viewModel.bottomSheetEvents,
        sheetContent = { params ->
            TextAndCallMenuBottomSheetContent(
                params = params,
                action = activityActionViewModel,
                detailAction = viewModel,
                actions = viewModel,
                state = viewModel,
            )
        },
        snackbarHost = {
            Box(
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding(),
            ) {
                // The wrapping Box lifts snackbars above the navigation bar and the keyboard.
                AppSnackbarHost(hostState = snackbarHostState)
            }
        },
        content = { _ ->
            ActivityTextCallDetailContent(
                action = viewModel,
                actions = viewModel,
                state = viewModel,
                activityAction = activityActionViewModel,
                onRequestPermission = {
                    permissionLauncher.launch(android.Manifest.permission.CALL_PHONE)
                },
                onFailedAttachmentClick = viewModel::onFailedAttachmentClick,
                onBottomOfListReached = viewModel::onBottomOfListReached,
            )
        },
    )

    // OK opens the app's system settings, where the permission can be granted by hand; if
    // findMainActivity returns null nothing opens, but both buttons still clear the flag.
    if (showCallPermissionAlert) {
        PermissionAlertDialog(
            messageRes = R.string.call_permission_required_message,
            onOkClick = {
                context.findMainActivity()?.openAppDetailsSettings()
                showCallPermissionAlert = false
            },
            onCancelClick = { showCallPermissionAlert = false },
        )
    }

    // Driven by viewModel.isLoading, not by uiState.isLoading, which only controls the list
    // spinner and bottom bar.
    ProgressDialog(viewModel.isLoading)
}

/**
 * Dispatches on the runtime type of the open sheet; any other type renders nothing. Each handler
 * runs its action first and then closes the sheet.
 */
@Composable
fun TextAndCallMenuBottomSheetContent(
    params: SheetContentParams<DefaultBottomSheet>,
    action: ActivityAction,
    detailAction: ActivityTextAndCallDetailAction,
    actions: ActivityTextAttachmentActions,
    state: ActivityTextAndCallDetailState,
) {
    when (val bottomSheetItem = params.bottomSheet) {
        is TextAndCallMenuOptionsBottomSheet -> {
            // For the block and unblock handlers, a null contactId skips the action, but the sheet
            // is still closed.
            PhoneActivityMenuOptionsSheetContent(
                contactName = bottomSheetItem.contactName,
                conversationName = bottomSheetItem.identityName,
                isContactBlocked = bottomSheetItem.isContactBlocked,
                onCloseClick = {
                    detailAction.onCloseClick()
                    params.closeBottomSheet()
                },
                onCallBackClick = {
                    detailAction.onCallBackClick()
                    params.closeBottomSheet()
                },
                onVoicemailClick = {
                    detailAction.onVoicemailPlayClick()
                    params.closeBottomSheet()
                },
                onBlockClick = {
                    bottomSheetItem.contactId?.let { action.unblockContacts(listOf(it)) }
                    params.closeBottomSheet()
                },
                onUnblockClick = {
                    bottomSheetItem.contactId?.let { action.updateContactState(it, isBlocked = true) }
                    params.closeBottomSheet()
                },
                onMediaPickerClick = {
                    detailAction.onMediaPickerClick()
                    params.closeBottomSheet()
                },
            )
        }
        is DeleteChatBottomSheet -> {
            // Delete clears the conversation whose id the sheet carries, then closes; cancel only
            // closes.
            PhoneActivityDeleteChatSheetContent(
                onDeleteClick = {
                    val sheet = params.bottomSheet as DeleteChatBottomSheet
                    action.clearConversation(sheet.conversationID)
                    params.closeBottomSheet()
                },
                onCancelClick = { params.closeBottomSheet() },
            )
        }
        is UploadAttachmentsBottomSheet -> {
            // Thumbnails are read from state.mediaThumbnails; the four handlers are built from
            // params and actions.
            PhoneActivityAttachmentSheetContent(
                mediaItems = state.mediaThumbnails,
                onMediaToggle = MediaPermissionToggle(actions),
                onAddClick = OpenCameraAndClose(params, actions),
                onFilesSelected = SheetFilesSelectedAction(params, actions),
                onCancelClick = SheetCloseAction(params),
            )
        }
        else -> Unit
    }
}
