/*
 * Renders the contacts tab of an identity's detail screen as a scrolling column of rounded cards.
 * The cards are an optional communication-settings notice, pending contacts awaiting a decision,
 * approved contacts and blocked contacts; when the identity has no cloaked identifier, a single
 * notice replaces them all. CloakDetailContactsScreen obtains the view models, collects UI state
 * and error events, and passes the state and the view model (as CloakDetailContactsActions) down
 * to CloakDetailContactsContent. Each list card keeps its own saveable collapsed flag, trims its
 * list while collapsed and shares that flag with ShowMoreButton, which flips it. Clicks travel
 * back up as callbacks into the actions, or into tab and scroll events on the parent and settings
 * view models.
 */
package app.android.cloaked.features.identity.detail.contacts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.features.activity.common.iconFor
import app.android.cloaked.features.design.components.CircleIconButton
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.components.TextWithInlineButton
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.defaultSnackbar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.detail.CloakDetailScreenViewModel
import app.android.cloaked.features.identity.detail.common.CloakDetailScreenTab
import app.android.cloaked.features.identity.detail.settings.CloakDetailSettingsViewModel
import app.android.cloaked.features.identity.detail.settings.CloakDetailSettingsViewModelFactory
import app.android.cloaked.utils.ui.compose.CollectEvents
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import app.android.cloaked.utils.ui.compose.screenInsetsPadding
import kotlinx.coroutines.flow.Flow

/**
 * Approved-contacts card. A non-null type replaces the rows with an empty-state message: Default
 * shows a fixed explanation, and any other value shows the settings link text wired to onShowMore.
 * With type null the rows are drawn even if the list is empty, and a tap on a row passes its
 * ContactUiState to onContactClick. The add button calls onAddClick.
 */
@Composable
fun ApprovedContactsList(
    isSupportCloak: Boolean,
    list: List<ContactUiState>,
    type: ApprovedContactsEmptyStateType?,
    onAddClick: () -> Unit,
    onContactClick: (ContactUiState) -> Unit,
    onShowMore: () -> Unit
) {
    // While collapsed, only the first entries are shown
    val showMoreState = rememberSaveable { mutableStateOf(true) }
    // The flag starts true, so the card opens collapsed; rememberSaveable keeps the choice across
    // configuration changes and recreation.
    val showMore = showMoreState.value
    // The threshold is six. With 9 contacts the collapsed card shows entries 0 to 5 plus a toggle;
    // with exactly 6, hasMore is false, all 6 show and no toggle appears.
    val hasMore = list.count() > 6
    val filteredList = if (showMore && hasMore) {
        // subList returns a view of the first six entries without copying; its upper bound is
        // exclusive.
        list.subList(0, 6)
    } else {
        list
    }
    Surface(
        shape = RoundedCornerShape(30.dp),
        color = Colors.Primary.container()
    ) {
        // Bottom padding drops to zero when a toggle follows, because ShowMoreButton's spacer,
        // divider and button close the card. animateContentSize animates the height change when
        // the list grows or shrinks.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp, bottom = if (hasMore) 0.dp else 20.dp)
                .animateContentSize()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.approved_contacts).uppercase(),
                    modifier = Modifier.weight(1f),
                    color = Colors.Primary.secondaryContent(),
                    style = TextStyles.sectionTitle
                )
                Spacer(modifier = Modifier.width(16.dp))
                // The add button is not offered for support identities.
                if (!isSupportCloak) {
                    CircleIconButton(
                        Icons.Filled.Add,
                        onClick = onAddClick,
                        modifier = Modifier.size(32.dp),
                        contentPadding = PaddingValues(8.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            if (type != null) {
                Text(
                    text = stringResource(R.string.approved_contacts_empty_state_title),
                    color = Colors.Primary.content(),
                    style = TextStyles.body
                )
                if (type == ApprovedContactsEmptyStateType.Default) {
                    Text(
                        text = stringResource(R.string.approved_contacts_empty_state_default),
                        color = Colors.Primary.secondaryContent(),
                        style = TextStyles.body
                    )
                } else {
                    ApprovedContactChangeCommSettingsText(onShowMore)
                }
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Rows are emitted in list order without keys, so Compose matches each row to
                    // its slot by position.
                    val iterator = filteredList.iterator()
                    while (iterator.hasNext()) {
                        val approvedContact = iterator.next()
                        ApprovedContact(
                            data = approvedContact,
                            supportedActivities = onContactClick
                        )
                    }
                }
                // The toggle is always called here but draws nothing unless hasMore is true. It
                // shares showMoreState, so its clicks change the trimming above.
                ShowMoreButton(
                    lineNumber = showMoreState,
                    appName = hasMore
                )
            }
        }
    }
}

/**
 * Blocked-contacts card, which the caller composes only when the list is non-empty. It uses the
 * same six-entry collapse as the approved list. Each row forwards a tap on its body to
 * onContactClick and a tap on its unblock button to onUnblockClick.
 */
@Composable
fun BlockedContactsList(
    list: List<ContactUiState>,
    onContactClick: (ContactUiState) -> Unit,
    onUnblockClick: (ContactUiState) -> Unit
) {
    // This is a separate saveable flag, so collapsing this card does not affect the other cards.
    val showMoreState = rememberSaveable { mutableStateOf(true) }
    val showMore = showMoreState.value
    val hasMore = list.count() > 6
    val filteredList = if (showMore && hasMore) {
        list.subList(0, 6)
    } else {
        list
    }
    Surface(
        shape = RoundedCornerShape(30.dp),
        color = Colors.Primary.container()
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp, bottom = if (hasMore) 0.dp else 20.dp)
                .animateContentSize()
        ) {
            Text(
                text = stringResource(R.string.blocked_contacts).uppercase(),
                color = Colors.Primary.secondaryContent(),
                style = TextStyles.sectionTitle
            )
            Spacer(modifier = Modifier.height(16.dp))
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                val iterator = filteredList.iterator()
                while (iterator.hasNext()) {
                    val contact = iterator.next()
                    BlockedContact(
                        data = contact,
                        supportedActivities = onContactClick,
                        containerColor = onUnblockClick
                    )
                }
            }
            ShowMoreButton(
                lineNumber = showMoreState,
                appName = hasMore
            )
        }
    }
}

/**
 * Notice card for a ContactsCommSettingsHeaderType. Title and message are chosen by the enum's
 * ordinal, so the string pairs follow declaration order: ordinal 1 selects the _1 title and the _1
 * message. An ordinal above 2 throws NoWhenBranchMatchedException during composition, so adding a
 * fourth constant needs new branches in both when blocks.
 */
@Composable
fun ChangeCommSettingsHeader(
    type: ContactsCommSettingsHeaderType,
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(30.dp),
        color = Colors.Primary.container()
    ) {
        Column(
            modifier = Modifier.padding(20.dp)
        ) {
            val titleId = when (type.ordinal) {
                0 -> R.string.contacts_comm_settings_title_0
                1 -> R.string.contacts_comm_settings_title_1
                2 -> R.string.contacts_comm_settings_title_2
                else -> throw NoWhenBranchMatchedException()
            }
            Text(
                text = stringResource(id = titleId).uppercase(),
                color = Colors.Primary.secondaryContent(),
                style = TextStyles.sectionTitle
            )
            Spacer(modifier = Modifier.height(12.dp))
            val messageId = when (type.ordinal) {
                0 -> R.string.contacts_comm_settings_message_0
                1 -> R.string.contacts_comm_settings_message_1
                2 -> R.string.contacts_comm_settings_message_2
                else -> throw NoWhenBranchMatchedException()
            }
            // The link text follows the message.
            TextWithInlineButton(
                formattableText = stringResource(id = messageId) + " ((inline-button-placeholder))",
                inlineButtonText = stringResource(id = R.string.message_hub),
                onInlineButtonClicked = onClick,
                inlineButtonStyle = TextStyles.body.copy(textDecoration = TextDecoration.Underline),
                color = Colors.Primary.secondaryContent(),
                inlineButtonColor = Colors.Accent.main(),
                style = TextStyles.body
            )
        }
    }
}

/**
 * Chooses between the no-identifier notice and the scrolling sections. onNavIconClick serves both
 * the header's inline button and the approved list's settings link, and onBack is handed to the
 * no-identifier notice.
 */
@Composable
fun CloakDetailContactsContent(
    state: CloakDetailContactsUiState,
    actions: CloakDetailContactsActions,
    onNavIconClick: () -> Unit,
    onBack: () -> Unit
) {
    if (state.showNoCloakedIdentifierMessage) {
        NoCloakedIdentifierMessage(
            lineNumber = onBack
        )
    } else {
        // verticalScroll over a plain Column composes every row at once; a list's length is capped
        // only while its card is collapsed.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 10.dp)
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // The header and its trailing 10dp gap appear together only when a header type is set,
            // so no stray gap is left.
            state.commSettingsHeaderType?.let { settingsHeaderType ->
                ChangeCommSettingsHeader(
                    type = settingsHeaderType,
                    onClick = onNavIconClick
                )
                Spacer(modifier = Modifier.height(10.dp))
            }
            val pendingContacts = state.pendingContacts
            if (pendingContacts.isNotEmpty()) {
                // onReview takes the actions method reference directly. onDismiss and onBlock
                // unwrap the ContactUiState to its contactId before calling the actions.
                PendingContactsList(
                    list = pendingContacts,
                    onReview = actions::onReviewClicked,
                    onDismiss = { actions.onDismissContactClicked(it.contactId) },
                    onBlock = { actions.onBlockContactClicked(it.contactId) }
                )
                Spacer(modifier = Modifier.height(10.dp))
            }
            // The approved card is composed whether or not it has entries; its own empty-state
            // type decides what it shows.
            ApprovedContactsList(
                isSupportCloak = state.isSupportCloak,
                list = state.approvedContacts,
                type = state.approvedEmptyStateType,
                onAddClick = actions::onAddNewContactClicked,
                onContactClick = actions::onContactClicked,
                onShowMore = onNavIconClick
            )
            // The gap sits inside the check, so a missing blocked card leaves no trailing space.
            if (state.blockedContacts.isNotEmpty()) {
                Spacer(modifier = Modifier.height(10.dp))
                BlockedContactsList(
                    list = state.blockedContacts,
                    onContactClick = actions::onContactClicked,
                    onUnblockClick = actions::onUnblockContactClicked
                )
            }
            // The spinner fades in and out below the lists while isLoading is true, and align
            // centres it horizontally within the Column.
            AnimatedVisibility(
                visible = state.isLoading,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                CircularProgressIndicator()
            }
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * Entry point for the tab. identityFlow feeds only the settings view model, which is built through
 * its Hilt assisted factory when first created. The parent screen view model and this tab's view
 * model come from plain hiltViewModel() calls.
 */
@Composable
fun CloakDetailContactsScreen(identityFlow: Flow<Cloak>) {
    val cloakDetailScreenViewModel: CloakDetailScreenViewModel = hiltViewModel()
    val cloakDetailSettingsViewModel =
        hiltViewModel<CloakDetailSettingsViewModel, CloakDetailSettingsViewModelFactory>(
            creationCallback = { factory ->
                factory.createViewModel(identityFlow)
            }
        )
    val viewModel: CloakDetailContactsViewModel = hiltViewModel()
    // collectAsLifecycleState recomposes the screen on each new uiState value.
    val state by viewModel.uiState.collectAsLifecycleState()
    // remember keeps one SnackbarHostState for this composition, so a snackbar being shown
    // survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Each error event builds a CloakDetailContactsErrorEffect from the snackbar host, the context
    // and the view model, then invokes it with that error.
    CollectEvents(viewModel.errors) { error ->
        CloakDetailContactsErrorEffect(snackbarHostState, context, viewModel)(error)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.background())
            .screenInsetsPadding()
    ) {
        // The view model doubles as the actions object. The settings link switches the parent to
        // the Settings tab and sends a scroll event to the settings view model; onBack switches
        // the parent to the Identity tab.
        CloakDetailContactsContent(
            state = state,
            actions = viewModel,
            onNavIconClick = {
                cloakDetailScreenViewModel.tabEvents.offerSucceeded(CloakDetailScreenTab.Settings)
                cloakDetailSettingsViewModel.scrollEvents.offerSucceeded(Unit)
            },
            onBack = {
                cloakDetailScreenViewModel.tabEvents.offerSucceeded(CloakDetailScreenTab.Identity)
            }
        )
        // As a later child of the Box, the snackbar is drawn on top of the content, aligned to the
        // bottom edge.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
            snackbar = defaultSnackbar
        )
    }
    // The dialog sits outside the Box and follows viewModel.dialogState independently of the
    // content.
    ProgressDialogWithFlow(viewModel.dialogState)
}

/**
 * Card shown instead of the lists when the identity has no cloaked identifier. The formattable
 * text is built from the localized message plus a fixed token, and the inline button invokes
 * lineNumber, which the content wires to onBack.
 */
@Composable
fun NoCloakedIdentifierMessage(
    lineNumber: () -> Unit
) {
    Surface(
        modifier = Modifier.padding(start = 10.dp, top = 32.dp, end = 10.dp),
        shape = RoundedCornerShape(30.dp),
        color = Colors.Primary.container()
    ) {
        // The link text follows the message.
        TextWithInlineButton(
            formattableText = stringResource(id = R.string.no_cloaked_identifier_message) + " ((inline-button-placeholder))",
            inlineButtonText = stringResource(id = R.string.generate_cloaked_identifier),
            onInlineButtonClicked = lineNumber,
            modifier = Modifier.padding(20.dp),
            inlineButtonColor = Colors.Accent.main(),
            inlineButtonStyle = TextStyles.body.copy(textDecoration = TextDecoration.Underline),
            style = TextStyles.body,
            color = Colors.Primary.secondaryContent()
        )
    }
}

/**
 * Pending-contacts card. It collapses at two entries instead of six: with 5 pending contacts the
 * collapsed card shows two rows and a toggle, and with 2 it shows both and no toggle.
 */
@Composable
fun PendingContactsList(
    list: List<ContactWithSingleActivityUiState>,
    onReview: (ContactId, ActivityId) -> Unit,
    onDismiss: (ContactUiState) -> Unit,
    onBlock: (ContactUiState) -> Unit
) {
    val showMoreState = rememberSaveable { mutableStateOf(true) }
    val showMore = showMoreState.value
    val hasMore = list.count() > 2
    val filteredList = if (showMore && hasMore) {
        list.subList(0, 2)
    } else {
        list
    }
    Surface(
        shape = RoundedCornerShape(30.dp),
        color = Colors.Primary.container()
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp, bottom = if (hasMore) 0.dp else 20.dp)
                .animateContentSize()
        ) {
            Text(
                text = stringResource(R.string.new_contacts).uppercase(),
                color = Colors.Primary.secondaryContent(),
                style = TextStyles.sectionTitle
            )
            Spacer(modifier = Modifier.height(16.dp))
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                val iterator = filteredList.iterator()
                while (iterator.hasNext()) {
                    val contact = iterator.next()
                    // The callbacks are passed on under the row's own parameter names: onReview as
                    // containerColor, onDismiss as modifier and onBlock as shape.
                    PendingContact(
                        data = contact,
                        containerColor = onReview,
                        modifier = onDismiss,
                        shape = onBlock
                    )
                }
            }
            ShowMoreButton(
                lineNumber = showMoreState,
                appName = hasMore
            )
        }
    }
}

/**
 * Single approved row: a full-width name inside a pill-shaped surface. The whole text area is
 * clickable and passes data to supportedActivities.
 */
@Composable
fun ApprovedContact(
    data: ContactUiState,
    supportedActivities: (ContactUiState) -> Unit
) {
    Surface(
        shape = RoundedCornerShape(percent = 100),
        color = Colors.Primary.container()
    ) {
        Text(
            text = data.displayName,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { supportedActivities(data) },
            color = Colors.Primary.content(),
            style = TextStyles.contactName
        )
    }
}

/**
 * A 24dp avatar: an accent-filled circle showing name in upper case, plus a 12dp white badge in
 * the bottom-end corner showing type.iconFor().
 */
@Composable
fun ApprovedContactAvatarView(
    name: String,
    type: ActivityType
) {
    Box(
        modifier = Modifier.size(24.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .background(Colors.Accent.main()),
            contentAlignment = Alignment.Center
        ) {
            // An empty name falls back to the person icon, so the circle is never drawn blank.
            if (name.isNotEmpty()) {
                Text(
                    text = name.uppercase(),
                    color = Color.White,
                    style = TextStyles.avatarInitials
                )
            } else {
                Icon(
                    imageVector = Icons.Rounded.Person,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Colors.Primary.content(inverse = true)
                )
            }
        }
        // Small badge with the activity type in the bottom-end corner
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(3.dp, 3.dp)
                .size(12.dp)
                .clip(CircleShape)
                .background(Color.White),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = type.iconFor(),
                contentDescription = null,
                modifier = Modifier.size(8.dp),
                tint = Colors.Primary.badgeIcon
            )
        }
    }
}

/**
 * Empty-state text for non-default approved types: a message line, then a separate underlined line
 * whose click calls appName.
 */
@Composable
fun ApprovedContactChangeCommSettingsText(
    appName: () -> Unit
) {
    Column {
        Text(
            text = stringResource(R.string.etada_comm_message),
            color = Colors.Primary.secondaryContent(),
            style = TextStyles.body
        )
        Text(
            text = stringResource(R.string.etada_msg_hub),
            modifier = Modifier.clickable { appName() },
            color = Colors.Accent.main(),
            textDecoration = TextDecoration.Underline,
            style = TextStyles.body
        )
    }
}

/**
 * Blocked row: the name takes the remaining width and is cut to one ellipsized line, so the
 * unblock button keeps its size. Tapping the row calls supportedActivities and tapping the button
 * calls containerColor, both with data.
 */
@Composable
fun BlockedContact(
    data: ContactUiState,
    supportedActivities: (ContactUiState) -> Unit,
    containerColor: (ContactUiState) -> Unit
) {
    Row(
        modifier = Modifier.clickable { supportedActivities(data) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = data.displayName,
            modifier = Modifier.weight(1.0f),
            color = Colors.Primary.content(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.contactName
        )
        Spacer(modifier = Modifier.width(16.dp))
        // The button handles its own clicks, so pressing unblock does not also fire the row's
        // clickable.
        OutlinedButton(
            onClick = { containerColor(data) },
            shape = RoundedCornerShape(percent = 100),
            border = BorderStroke(1.dp, Colors.Primary.containerVariant())
        ) {
            Text(text = stringResource(R.string.unblock))
        }
    }
}

/**
 * Pending row: the name and an optional secondary line, an optional block button and a check
 * button, then a bordered strip that describes the activity and may hold a review link.
 */
@Composable
fun PendingContact(
    data: ContactWithSingleActivityUiState,
    containerColor: (ContactId, ActivityId) -> Unit,
    modifier: (ContactUiState) -> Unit,
    shape: (ContactUiState) -> Unit
) {
    // The context is read here because describeActivity needs a Context to build its text.
    val context = LocalContext.current
    val contact = data.contactUiState
    Column {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = contact.displayName,
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.Primary.content(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.contactName
                )
                val emailLength = contact.secondaryValue.length
                // The secondary line is skipped when secondaryValue is empty, so no blank caption
                // row takes up space.
                if (emailLength > 0) {
                    Text(
                        text = contact.secondaryValue,
                        modifier = Modifier.fillMaxWidth(),
                        color = Colors.Primary.secondaryContent(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.caption
                    )
                }
            }
            // The block button and its 16dp gap appear and disappear together, following
            // allowBlock.
            if (contact.allowBlock) {
                Spacer(modifier = Modifier.width(16.dp))
                CircleIconButton(
                    Icons.Filled.Block,
                    onClick = {
                        shape(contact)
                    },
                    modifier = Modifier.size(32.dp),
                    contentPadding = PaddingValues(8.dp)
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // The check button calls modifier with the contact; CloakDetailContactsContent maps
            // that callback to onDismissContactClicked.
            CircleIconButton(
                Icons.Filled.Check,
                onClick = {
                    modifier(contact)
                },
                modifier = Modifier.size(32.dp),
                contentPadding = PaddingValues(8.dp)
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The padding is applied inside the border, so the 10dp horizontal inset keeps the text
        // off the outline; the vertical space comes from the text's own 16dp padding.
        Row(
            modifier = Modifier
                .border(1.dp, Colors.Primary.containerVariant(), RoundedCornerShape(4.dp))
                .padding(horizontal = 10.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = data.describeActivity(context),
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 16.dp),
                color = Colors.Primary.tertiaryContent(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.caption
            )
            // The review link shows only while the contact has an activity to review.
            val activity = data.activity
            // data.activity is first copied to a local val so that the null check smart-casts it,
            // letting the lambda use activity.id without a non-null assertion.
            if (data.showReviewButton && activity != null) {
                TextOnlyButton(
                    text = stringResource(R.string.review_request),
                    allCaps = false,
                    colors = ButtonDefaults.textButtonColors(contentColor = Colors.Primary.tertiaryContent()),
                    textColor = Colors.Primary.tertiaryContent(),
                    padding = PaddingValues(0.dp),
                    textStyle = TextStyles.sectionTitle,
                    onClick = {
                        containerColor(contact.contactId, activity.id)
                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Toggle shared by the three list cards. The label reflects lineNumber: true shows show_more and
 * false shows show_less.
 */
@Composable
fun ShowMoreButton(
    lineNumber: MutableState<Boolean>,
    appName: Boolean
) {
    val showMore = lineNumber.value
    val state = if (showMore) {
        R.string.show_more
    } else {
        R.string.show_less
    }
    val name = stringResource(id = state)
    // The label is resolved first; when appName is false the function returns here and draws
    // nothing.
    if (!appName) return
    Spacer(modifier = Modifier.height(20.dp))
    HorizontalDivider(
        thickness = 1.dp,
        color = Colors.Primary.containerVariant()
    )
    // Each click inverts lineNumber. Writing to the MutableState recomposes the owning list, which
    // trims itself again using the new value.
    TextOnlyButton(
        text = name,
        modifier = Modifier.fillMaxWidth(),
        allCaps = false,
        colors = ButtonDefaults.textButtonColors(contentColor = Colors.Primary.content()),
        textColor = Colors.Primary.content(),
        textStyle = TextStyles.sectionTitle,
        onClick = {
            val expandedState = lineNumber
            lineNumber.value = !expandedState.value
        }
    )
}
