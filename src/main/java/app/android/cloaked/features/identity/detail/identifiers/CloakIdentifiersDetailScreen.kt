/*
 * Builds the identity-detail screen in Jetpack Compose from a single Flow<Cloak>. The top
 * composable creates three view models from that flow: identifiers, custom fields and settings. It
 * registers navigation-result and one-shot event collectors, then hands everything to a
 * bottom-sheet scaffold wrapping a Material3 Scaffold. The content composable stacks a section
 * header, a card of identifier rows, an inbox card and an "other information" section of custom
 * fields and notes. Each row reads its own StateFlow into Compose state and forwards taps to
 * callbacks from the identifiers view model, which acts as the actions, phone actions and state
 * objects all at once.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Patterns
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.outlined.CreditCard
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material.icons.outlined.PhoneDisabled
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.formatZoned
import app.android.cloaked.features.design.components.CircleIconButton
import app.android.cloaked.features.identity.detail.common.CloakIdentifierContentWrapper
import app.android.cloaked.features.identity.detail.customfields.edit.typeIcon
import app.android.cloaked.domain.entities.typeOf
import app.android.cloaked.features.identity.detail.identifiers.options.CloakIdentifierType
import app.android.cloaked.navigation.rememberNavigationResult
import app.android.cloaked.navigation.resultFlow
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed
import app.android.cloaked.utils.ui.ext.maskWithBullets
import app.android.cloaked.features.identity.detail.customfields.CustomFieldsUiState
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.common.groupIntoBlocks
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.detail.common.CloakIdentifierBox
import app.android.cloaked.features.identity.detail.customfields.CloakDetailCustomFieldsActions
import app.android.cloaked.features.identity.detail.customfields.CloakDetailCustomFieldsViewModel
import app.android.cloaked.features.identity.detail.customfields.CloakDetailCustomFieldsViewModelFactory
import app.android.cloaked.features.identity.detail.customfields.toDisplayString
import app.android.cloaked.features.identity.detail.settings.CloakDetailSettingsBottomBar
import app.android.cloaked.features.identity.detail.settings.CloakDetailSettingsViewModel
import app.android.cloaked.features.identity.detail.settings.CloakDetailSettingsViewModelFactory
import app.android.cloaked.features.identity.detail.settings.CloakNameContentBox
import app.android.cloaked.features.identity.detail.settings.EditCloakWebsiteResult
import app.android.cloaked.features.identity.detail.settings.onNewWebsiteSelected
import app.android.cloaked.features.identity.detail.settings.updateIdentityWebsite
import app.android.cloaked.features.totp.rememberTotpDisplayState
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Wires the screen together. readOnly hides the floating buttons and the inbox card, shows the URL
 * box, and installs the website-result collector. The lint suppression covers the Scaffold padding
 * that the content lambda ignores. With no top or bottom bar and zeroed contentWindowInsets, that
 * padding has nothing to carry.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun CloakIdentifierDetailScreen(
    identityFlow: Flow<Cloak>,
    readOnly: Boolean,
) {
    // The factory lambda runs only when Hilt first creates the view model for this owner. Later
    // recompositions that pass a different identityFlow reuse the existing instance, so the flow
    // is effectively fixed at first composition.
    val viewModel = hiltViewModel<CloakIdentifiersDetailViewModel, CloakIdentifiersDetailViewModelFactory> { factory ->
        factory.create(identityFlow)
    }
    // The custom fields view model takes the identifiers view model's edit mode flag, so the
    // identifiers view model has to be created first and this order must stay.
    val customFieldsViewModel =
        hiltViewModel<CloakDetailCustomFieldsViewModel, CloakDetailCustomFieldsViewModelFactory> { factory ->
            factory.create(identityFlow, viewModel.cloakCreationFlag)
        }
    // Backs the settings bottom bar. In read-only mode it also applies websites chosen from the
    // URL box.
    val identitySettingsViewModel =
        hiltViewModel<CloakDetailSettingsViewModel, CloakDetailSettingsViewModelFactory> { factory ->
            factory.createViewModel(identityFlow)
        }

    // Each result listener below is keyed by a string that must match the key the publishing
    // screen uses.
    val navigator = LocalNavigator.current

    // The key string has to match the one the add-TOTP screen uses to publish its result, or this
    // callback never fires. The result is handled only while the destination is resumed, and it
    // is turned into the snackbar event that HandleSnackbarMessages shows.
    navigator.resultFlow<TotpSecret>("add_totp_success_result_key").collectDestinationResumed {
        // Emits into the same flow HandleSnackbarMessages collects, so one result produces exactly
        // one "TOTP added" snackbar.
        viewModel.totpAddedEvents.emit(Unit)
    }

    // The deletion counterpart of the add result, ending in the "TOTP deleted" snackbar.
    navigator.resultFlow<Unit>("delete_totp_success_result_key").collectDestinationResumed {
        viewModel.totpDeletedEvents.emit(Unit)
    }

    // A newly added phone number is passed straight to the view model, with no snackbar from this
    // screen.
    navigator.resultFlow<Unit>("add_phone_number_success_result").collectDestinationResumed {
        viewModel.onPhoneNumberAdded()
    }

    // Read-only (autofill) mode shows no settings tab, whose collector applies a website picked
    // from the URL box: a picked company or typed address is applied here the same way.
    if (readOnly) {
        // A result with a null newWebsite ends the handler and changes nothing. When the website
        // has a company, the company is applied through updateIdentityWebsite. When company is
        // null, the whole website goes to onNewWebsiteSelected.
        navigator.rememberNavigationResult<EditCloakWebsiteResult>("edit_cloak_website_result").collectDestinationResumed { result ->
            val website = result.newWebsite ?: return@collectDestinationResumed
            website.company?.let { identitySettingsViewModel.updateIdentityWebsite(it) }
                ?: identitySettingsViewModel.onNewWebsiteSelected(website)
        }
    }

    // remember keeps one SnackbarHostState across recompositions, so the collectors and the
    // SnackbarHost below share the same queue.
    val snackbarHostState = remember { SnackbarHostState() }
    // Registers the message collectors. They show snackbars on the host state passed here, which
    // is the one given to SnackbarHost inside the Scaffold.
    HandleSnackbarMessages(snackbarHostState, viewModel, customFieldsViewModel)

    // Arguments are positional: the identifier-options, delete, invalid-phone,
    // custom-field-options and expired-phone-delete event flows, then sheet state and close
    // events, four identifier callbacks, and the three view models. Their order must match the
    // scaffold's parameter list. The trailing lambda is the screen body.
    CloakIdentifierDetailBottomSheetScaffold(
        viewModel.identifierOptionsEvents,
        viewModel.identifierDeleteEvents,
        viewModel.invalidPhoneEvents,
        customFieldsViewModel.optionsBottomSheetEvents,
        viewModel.deleteExpiredPhoneNumberEvents,
        viewModel.bottomSheetState,
        viewModel.closeBottomSheetEvents,
        viewModel::onIdentifierValueCopied,
        viewModel::onIdentifierEditOptionSelection,
        viewModel::onDeleteIdentifierOptionSelection,
        viewModel::onDeleteIdentifierConfirmed,
        customFieldsViewModel,
        viewModel,
        identitySettingsViewModel,
    ) {
        // The remaining flows are read inside the body, so their changes recompose this lambda and
        // not the sheet setup around it.
        val customFieldsUiState = customFieldsViewModel.customFieldsUiState.collectAsLifecycleState()
        val isFloatingButtonVisible = viewModel.isFloatingButtonVisible.collectAsLifecycleState()
        val phoneState = viewModel.phoneState.collectAsLifecycleState()
        val emailState = viewModel.emailState.collectAsLifecycleState()
        val isBottomBarVisible = viewModel.isBottomBarVisible.collectAsLifecycleState()

        Scaffold(
            snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
            floatingActionButton = {
                AnimatedVisibility(visible = !readOnly && isFloatingButtonVisible.value) {
                    // Reached only when not read-only and the view model reports the floating
                    // button as visible. Whether each button appears depends on these two
                    // snapshots.
                    CloakIdentifierEditButtons(emailState.value, phoneState.value, viewModel)
                }
            },
            floatingActionButtonPosition = FabPosition.EndOverlay,
            containerColor = Colors.Surface.color(),
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { _ ->
            Box(modifier = Modifier.fillMaxSize()) {
                // The same view model is passed as the actions, phone-number actions and state
                // parameters. The custom-fields view model serves as the custom-field actions,
                // next to its current UI state snapshot.
                CloakIdentifierDetailContent(
                    viewModel,
                    viewModel,
                    viewModel,
                    readOnly,
                    customFieldsUiState.value,
                    customFieldsViewModel
                )
                // The bottom bar sits over the content at the bottom of the Box. The content's
                // final spacer grows to 80dp so the last rows can scroll clear of it.
                if (isBottomBarVisible.value) {
                    CloakDetailSettingsBottomBar(
                        identitySettingsViewModel,
                        Modifier.align(Alignment.BottomCenter)
                    )
                }
            }
        }
    }
}

/**
 * A rounded card holding six identifier rows in a fixed order: cloaked card, phone, email,
 * password, username, TOTP. Each row checks its own visibility flag, so the card can show fewer
 * rows than six. Phone-expiry taps go to the separate phone-number actions; everything else goes
 * to the main actions.
 */
@Composable
fun CloakIdentifierCard(
    actions: CloakIdentifierDetailScreenAction,
    phoneNumberActions: CloakPhoneNumberIdentifierAction,
    state: CloakIdentifierDetailScreenState,
) {
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = Colors.Primary.cardColor(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) {
            CloakedCardIdentifierBox(state.cloakedCardState, actions::onCloakedCardClicked)

            // Positional mapping: the row tap goes to onPhoneNumberClicked. The warning icon,
            // shown only when expired, goes to onExpiredPhoneNumberClicked. Otherwise the status
            // icon goes to onPhoneNumberIconClicked. The expiry text goes to
            // onPhoneNumberExpirationClicked, and typed input is saved through
            // onPhoneNumberEdited.
            CloakPhoneIdentifierBox(
                state.phoneState,
                actions::onIdentifierValueCopied,
                actions::onPhoneNumberClicked,
                phoneNumberActions::onExpiredPhoneNumberClicked,
                actions::onPhoneNumberIconClicked,
                phoneNumberActions::onPhoneNumberExpirationClicked,
                actions::onPhoneNumberEdited
            )

            // The email row saves typed input through onEmailEdited; taps go to onEmailClicked.
            CloakEmailIdentifierBox(
                state.emailState,
                actions::onIdentifierValueCopied,
                actions::onEmailClicked,
                actions::onEmailEdited
            )

            // The password row takes no save callback. Its eye icon calls
            // onPasswordVisibilityToggled, and taps go to onPasswordClicked.
            CloakPasswordIdentifierBox(
                state.passwordState,
                actions::onIdentifierValueCopied,
                actions::onPasswordVisibilityToggled,
                actions::onPasswordClicked
            )

            // The username row follows the same tap-and-save pattern as email.
            CloakUserNameBox(
                state.usernameState,
                actions::onIdentifierValueCopied,
                actions::onUsernameClicked,
                actions::onUsernameEdited
            )

            // This row takes its callbacks in the order state, add, then copy, unlike the other
            // rows.
            CloakTOTPBox(state.totpState, actions::onAddTotpClicked, actions::onIdentifierValueCopied)
        }
    }
}

/**
 * A vertically scrolling column. The identifiers block appears when there is any identifier or
 * edit mode is on, so turning editing on reveals empty rows to fill in. The "other information"
 * section follows the same rule with its own flag. In both cases the final visibility is the flag
 * OR isEditing.
 */
@Composable
fun CloakIdentifierDetailContent(
    actions: CloakIdentifierDetailScreenAction,
    phoneNumberActions: CloakPhoneNumberIdentifierAction,
    state: CloakIdentifierDetailScreenState,
    readOnly: Boolean,
    customFieldsUiState: CustomFieldsUiState,
    customFieldsActions: CloakDetailCustomFieldsActions,
) {
    // rememberScrollState keeps the scroll position across recompositions of this content.
    val scrollState = rememberScrollState()
    val isFloatingButtonVisible by state.isFloatingButtonVisible.collectAsLifecycleState()
    val isBottomBarVisible by state.isBottomBarVisible.collectAsLifecycleState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.color())
            .padding(horizontal = 16.dp)
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The read-only banner, when shown, is the first element above the URL box and header.
        val showReadOnlyBanner by state.showReadOnlyBanner.collectAsLifecycleState()
        val isEditing by state.isEditing.collectAsLifecycleState()

        if (showReadOnlyBanner) {
            Spacer(modifier = Modifier.height(24.dp))
            IdentityIsReadOnlyBanner(actions::onIsReadOnlyBannerClicked)
        }

        if (readOnly) {
            // The URL flow is collected only inside this branch, so outside read-only mode it is
            // never read.
            val url by state.url.collectAsLifecycleState()
            Spacer(modifier = Modifier.height(24.dp))
            CloakNameContentBox(url, actions::onEditUrlClicked)
        }

        Spacer(modifier = Modifier.height(24.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The header text comes from a raw resource id. If that id does not resolve in this
            // build's resources, stringResource throws at runtime.
            Text(
                text = stringResource(2131952218),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 4.dp),
                color = Colors.Primary.color(),
                style = TextStyles.sectionHeader,
            )

            // The toggle shows only when the view model allows it. Tapping calls
            // onEditModeToggled, and the icon crossfades to a check while editing and back to a
            // pencil otherwise. The rounded clip comes before clickable, so the ripple stays
            // inside the pill border.
            val isEditToggleVisible by state.isEditToggleVisible.collectAsLifecycleState()
            if (isEditToggleVisible) {
                Crossfade(
                    targetState = isEditing,
                    modifier = Modifier
                        .clip(RoundedCornerShape(100))
                        .border(1.dp, Colors.Primary.borderColor(), RoundedCornerShape(100))
                        .clickable { actions.onEditModeToggled() }
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                        .animateContentSize(),
                    label = "",
                ) { editing ->
                    Icon(
                        imageVector = if (editing) Icons.Filled.Check else Icons.Filled.Edit,
                        contentDescription = null,
                        tint = Colors.Primary.color(),
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Example: no identifiers and not editing hides the whole block. Pressing the edit toggle
        // sets isEditing, and the block animates in with empty rows.
        val hasIdentifiers by state.hasIdentifiers.collectAsLifecycleState()
        AnimatedVisibility(
            visible = hasIdentifiers || isEditing
        ) {
            Column {
                CloakIdentifierCard(actions, phoneNumberActions, state)

                // The inbox card is left out entirely in read-only mode, independent of its own
                // visibility rules.
                if (!readOnly) {
                    CloakInboxCard(actions, state)
                }
            }
        }

        val hasOtherInformation by state.hasOtherInformation.collectAsLifecycleState()
        // The first argument, isEditing, controls the add-custom-field button. The second,
        // hasOtherInformation || isEditing, controls whether the section shows at all.
        OtherInformationSection(
            isEditing,
            hasOtherInformation || isEditing,
            state.notesState,
            customFieldsUiState,
            customFieldsActions,
            actions::onEditNotesClicked,
            actions::onNotesOptionsClicked,
            actions::onIdentifierValueCopied
        )

        // Leaves room for the floating button or bottom bar when one of them is shown
        Spacer(
            modifier = Modifier.height(if (!isFloatingButtonVisible && !isBottomBarVisible) 24.dp else 80.dp)
        )
    }
}

/**
 * Collects every one-shot message event from the two view models. Snackbars go through the shared
 * host, each error kind goes to its own helper, and formatted messages become Toasts. Each
 * collector's lambda handles one event at a time.
 */
@Composable
fun HandleSnackbarMessages(
    snackbarHostState: SnackbarHostState,
    viewModel: CloakIdentifiersDetailViewModel,
    customFieldsViewModel: CloakDetailCustomFieldsViewModel,
) {
    val context = LocalContext.current

    // These collectors run only while the activity is resumed, so the events are delivered when
    // the screen is visible.
    viewModel.totpAddedEvents.collectFlowActivityResumed {
        snackbarHostState.showSnackbar(context.getString(R.string.totp_added_success))
    }

    viewModel.totpDeletedEvents.collectFlowActivityResumed {
        snackbarHostState.showSnackbar(context.getString(R.string.totp_deleted_success))
    }

    // Request errors from both view models use the same showRequestErrorSnackbar helper, so they
    // look alike on screen.
    viewModel.requestErrorEvents.collectFlowActivityResumed { error ->
        showRequestErrorSnackbar(snackbarHostState, context, error)
    }

    // Detail-specific errors get their own helper, separate from the generic request errors.
    viewModel.detailErrorEvents.collectFlowActivityResumed { error ->
        showIdentityDetailErrorSnackbar(snackbarHostState, context, error)
    }

    // Each event is destructured into a string resource and one format argument. Example: a
    // resource with a single placeholder and argument "x" becomes that sentence with "x" filled
    // in, shown as a long Toast outside the snackbar queue.
    viewModel.formattedMessageEvents.collectFlowActivityResumed { (messageRes, argument) ->
        Toast.makeText(context, context.getString(messageRes, argument), Toast.LENGTH_LONG).show()
    }

    customFieldsViewModel.errorEvents.collectFlowActivityResumed { error ->
        showRequestErrorSnackbar(snackbarHostState, context, error)
    }

    // A deleted field gets a plain message; the snackbar whose action opens the add-field type
    // picker follows an added one.
    customFieldsViewModel.customFieldDeletedEvents.collectFlowActivityResumed {
        snackbarHostState.showSnackbar(context.getString(R.string.common_custom_field_on_action_message))
    }

    // The custom-fields view model is passed along so the snackbar's action can call back into it.
    customFieldsViewModel.customFieldAddedEvents.collectFlowActivityResumed {
        showUndoCustomFieldSnackbar(snackbarHostState, context, customFieldsViewModel)
    }
}

/**
 * The floating buttons: naming the identity while it has no name, composing a message or email
 * while it has a cloaked phone or email.
 */
@Composable
fun CloakIdentifierEditButtons(
    emailState: CloakEmailIdentifierState,
    phoneState: CloakPhoneIdentifierState,
    viewModel: CloakIdentifiersDetailViewModel,
) {
    // The name button follows the view model's flag. The compose button is worked out locally from
    // the two identifier snapshots.
    val showNameIdentityButton by viewModel.showNameIdentityButton.collectAsLifecycleState()
    // Composing needs a cloaked, non-blank phone or email. Example: an uncloaked phone with a
    // value and a cloaked email holding only spaces gives false, so no compose button.
    val canCompose = (phoneState.isCloaked && !phoneState.value.isNullOrBlank()) ||
        (emailState.isCloaked && !emailState.value.isNullOrBlank())

    // Either, both or neither button may show. With neither, only the padded empty column remains.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (showNameIdentityButton) {
            CircleIconButton(
                icon = Icons.Filled.Edit,
                onClick = viewModel::onNameIdentityClicked,
            )
        }
        if (canCompose) {
            CircleIconButton(
                icon = Icons.Filled.Add,
                onClick = viewModel::onComposeActivityClicked,
            )
        }
    }
}

/**
 * A full-width pill of centred caption text. Tapping anywhere on it calls onClick. The rounded
 * background is drawn before clickable and padding, so the tap area covers the whole pill.
 */
@Composable
fun IdentityIsReadOnlyBanner(onClick: () -> Unit) {
    Text(
        text = stringResource(R.string.identity_manage_sharing),
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.Surface.color(true), RoundedCornerShape(100))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = Colors.Primary.color(true),
        textAlign = TextAlign.Center,
        style = TextStyles.caption,
    )
}

/**
 * Notes are collected before AnimatedVisibility, so they are read even while the section is
 * hidden. Inside, the header always shows, and custom fields and notes each show by their own
 * flag. The section can therefore be visible with only its header.
 */
@Composable
fun ColumnScope.OtherInformationSection(
    isEditing: Boolean,
    visible: Boolean,
    notesState: StateFlow<CloakNotesState>,
    customFieldsUiState: CustomFieldsUiState,
    customFieldsActions: CloakDetailCustomFieldsActions,
    openNotes: () -> Unit,
    onNotesOptionsPressed: () -> Unit,
    onCopiedToClipboard: (String, Boolean) -> Unit,
) {
    val notes = notesState.collectAsLifecycleState()

    AnimatedVisibility(visible = visible) {
        Column {
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.universal_other_information),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                color = Colors.Primary.color(),
                style = TextStyles.sectionHeader,
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Custom fields show according to the UI state's isVisible. isEditing is passed as
            // expanded, so the add-field button appears only in edit mode.
            if (customFieldsUiState.isVisible) {
                CustomFieldsSection(
                    isEditing,
                    customFieldsActions::onAddCustomFieldClicked,
                    customFieldsActions::onCustomFieldOptionsClicked,
                    customFieldsUiState.customFields,
                    onCopiedToClipboard
                )
                Spacer(modifier = Modifier.height(8.dp))
            }

            // The notes card is drawn only when displayIdentifier is true; otherwise no card or
            // spacing is left for notes.
            if (notes.value.displayIdentifier) {
                Surface(
                    shape = RoundedCornerShape(16.dp),
                    color = Colors.Primary.cardColor(),
                ) {
                    CloakNoteBox(notes.value.notes, openNotes, onNotesOptionsPressed)
                }
            }
        }
    }
}

/**
 * Both the row tap and the leading plus icon call the same onClick.
 */
@Composable
fun ColumnScope.AddCustomFieldButton(
    onClick: () -> Unit
) {
    // The empty label and content make the box show just the add label with a plus icon.
    CloakIdentifierBox(
        labelText = "",
        placeholderText = stringResource(R.string.identity_custom_field),
        content = "",
        leadingIcon = Icons.Filled.Add,
        onClick = onClick,
        onLeadingIconClick = onClick,
        isVisible = true,
    )
}

@Composable
fun ColumnScope.CloakEmailIdentifierBox(
    emailState: StateFlow<CloakEmailIdentifierState>,
    onCopiedToClipboard: (String, Boolean) -> Unit,
    onEmailChange: () -> Unit,
    onEmailSaved: (String) -> Unit,
) {
    val email = emailState.collectAsLifecycleState()

    // A tap opens the address's options (copying is one of them) or, on an empty row, generates
    // one.
    CloakIdentifierBox(
        labelText = stringResource(R.string.universal_email),
        placeholderText = stringResource(R.string.universal_inbox),
        content = email.value.value.orEmpty(),
        leadingIcon = Icons.Filled.Email,
        onClick = onEmailChange,
        onLeadingIconClick = onEmailChange,
        onValueChange = onEmailSaved,
        isVisible = email.value.displayIdentifier,
        isLoading = email.value.isLoading,
        autoFocus = email.value.isFocused,
        onValidate = { input -> Patterns.EMAIL_ADDRESS.matcher(input).matches() },
    )
}

/**
 * Hidden while editing, and hidden when neither email nor phone is available. Otherwise it shows
 * one inbox row per available channel, each with its unread count badge.
 */
@Composable
fun ColumnScope.CloakInboxCard(
    actions: CloakIdentifierDetailScreenAction,
    state: CloakIdentifierDetailScreenState,
) {
    val contactButtonsState = state.initContactButtonsState.collectAsLifecycleState()
    val unreadEmailCount = state.unreadEmailCount.collectAsLifecycleState()
    val isEditing by state.isEditing.collectAsLifecycleState()
    val unreadMessageCount = state.unreadMessageCount.collectAsLifecycleState()

    val buttons = contactButtonsState.value
    AnimatedVisibility(
        visible = (buttons.isEmailAvailable || buttons.isPhoneAvailable) && !isEditing
    ) {
        Column {
            Spacer(modifier = Modifier.height(16.dp))
            Surface(
                shape = RoundedCornerShape(16.dp),
                color = Colors.Primary.cardColor(),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                ) {
                    // These checks read the same snapshot as buttons above, so a row never shows
                    // without its channel being available.
                    if (contactButtonsState.value.isEmailAvailable) {
                        InboxInfoBox(
                            title = stringResource(R.string.universal_inbox),
                            icon = Icons.Filled.Email,
                            count = unreadEmailCount.value,
                            onClick = actions::onEmailInboxClicked,
                        )
                    }
                    if (contactButtonsState.value.isPhoneAvailable) {
                        InboxInfoBox(
                            title = stringResource(R.string.universal_messages),
                            icon = Icons.Filled.Sms,
                            count = unreadMessageCount.value,
                            onClick = actions::onMessagesInboxClicked,
                        )
                    }
                }
            }
        }
    }
}

/**
 * hasContent is false for an empty note. The text tap opens the notes and the overflow icon opens
 * note options, so the two actions never overlap.
 */
@Composable
fun CloakNoteBox(noteText: String, openNotes: () -> Unit, onNotesOptionsPressed: () -> Unit) {
    CloakIdentifierContentWrapper(hasContent = noteText.isNotEmpty(), onClick = openNotes) {
        Text(
            text = noteText,
            modifier = Modifier.weight(1f),
            color = Colors.Primary.color(),
            style = TextStyles.body,
        )
        IconButton(onClick = onNotesOptionsPressed) {
            Icon(
                imageVector = Icons.Filled.MoreVert,
                contentDescription = null,
                tint = Colors.Primary.color(),
            )
        }
    }
}

/**
 * The row always shows maskedValue. The toggle only reports the tap, and what maskedValue holds
 * afterwards depends on the state. With an empty actual value there is no eye icon, so an empty
 * password cannot be toggled.
 */
@Composable
fun ColumnScope.CloakPasswordIdentifierBox(
    passwordState: StateFlow<CloakPasswordIdentifierState>,
    onCopiedToClipboard: (String, Boolean) -> Unit,
    onPasswordVisibilityToggle: () -> Unit,
    onPasswordChange: () -> Unit,
) {
    val password = passwordState.collectAsLifecycleState()

    // Example: actualValue "" gives no icon; a non-empty value with isMasked true gives
    // VisibilityOff; isMasked false gives Visibility.
    val trailingIcon = if (password.value.actualValue.isEmpty()) {
        null
    } else if (password.value.isMasked) {
        Icons.Rounded.VisibilityOff
    } else {
        Icons.Rounded.Visibility
    }

    // A tap opens the password's options (copying the actual value is one of them) or, on an
    // empty row, the add sheet.
    CloakIdentifierBox(
        labelText = stringResource(R.string.universal_password),
        placeholderText = stringResource(R.string.identity_passwords_and_private_keys),
        content = password.value.maskedValue,
        modifier = Modifier.testTag("CloakIdentifiers_Password_Container"),
        leadingIcon = Icons.Filled.Lock,
        trailingIcon = trailingIcon,
        onClick = onPasswordChange,
        onLeadingIconClick = onPasswordChange,
        onTrailingIconClick = onPasswordVisibilityToggle,
        isVisible = password.value.displayIdentifier,
        isLoading = password.value.isLoading,
    )
}

/**
 * Builds the phone row from one state snapshot: quota message or formatted number, icons and tint
 * chosen by expiry, and an optional expiry line. Typed input is checked with a full match of
 * Patterns.PHONE, so input containing letters fails.
 */
@Composable
fun ColumnScope.CloakPhoneIdentifierBox(
    phoneState: StateFlow<CloakPhoneIdentifierState>,
    onCopiedToClipboard: (String, Boolean) -> Unit,
    onPhoneClick: () -> Unit,
    onExpiredIconClick: () -> Unit,
    onStatusIconClick: () -> Unit,
    onExpirationClick: () -> Unit,
    onPhoneSaved: (String) -> Unit,
) {
    val phone = phoneState.collectAsLifecycleState()

    val expiresAt = phone.value.expiry
    // now() is read at composition time. A number that expires while the row is on screen keeps
    // its normal look until the row is recomposed.
    val isExpired = expiresAt != null && expiresAt.isBefore(ZonedDateTime.now())
    val statusIcon = phone.value.icon
    val title = stringResource(R.string.universal_phone_number)
    val subtitle = stringResource(R.string.identity_phone_numbers_add)

    // When the quota is reached and there is no number, the quota message replaces the value and
    // the disabled-phone icon replaces the phone icon.
    val displayValue = if (phone.value.isLimitReachedWithoutValue) {
        stringResource(R.string.cloak_detail_you_have_reached_your_phone_number_quota)
    } else {
        // A null number becomes empty text rather than going through formatPhoneNumber.
        phone.value.value?.formatPhoneNumber() ?: ""
    }

    val icon = if (phone.value.isLimitReachedWithoutValue) Icons.Outlined.PhoneDisabled else Icons.Outlined.Phone
    // Expiry decides the icon, its tint and its tap together: expired gives a warning icon, alert
    // tint and the expired callback. Otherwise the status icon, which may be null, is shown in the
    // secondary tint and calls the status callback.
    val trailingIcon = if (isExpired) Icons.Filled.Warning else statusIcon
    val trailingIconTint = if (isExpired) Colors.Alert.color() else Colors.Primary.secondaryColor()
    val onTrailingIconClick = if (isExpired) onExpiredIconClick else onStatusIconClick

    // With no expiry this is null and the box gets an empty warning text. Today's date is checked
    // by calendar day, so an expiry later today still shows the undated text.
    val expirationText = if (expiresAt != null) {
        // When the expiry falls on today's date, the string without a date is used.
        // Otherwise the date is formatted as "d MMMM, yyyy" into the dated string.
        if (expiresAt.toLocalDate() == ZonedDateTime.now().toLocalDate()) {
            // Both expiry strings come from raw resource ids; the dated one takes the formatted
            // date as its single argument.
            stringResource(2131952287)
        } else {
            stringResource(2131952286, expiresAt.formatZoned("d MMMM, yyyy"))
        }
    } else {
        null
    }

    // A tap opens the number's options (copying is one of them), or generates a number, or in
    // the quota case leads to the paywall.
    CloakIdentifierBox(
        labelText = title,
        placeholderText = subtitle,
        content = displayValue,
        leadingIcon = icon,
        trailingIcon = trailingIcon,
        trailingIconTint = trailingIconTint,
        onClick = onPhoneClick,
        onLeadingIconClick = onPhoneClick,
        onTrailingIconClick = onTrailingIconClick,
        onValueChange = onPhoneSaved,
        warningText = expirationText ?: "",
        onWarningClick = onExpirationClick,
        isStrikethrough = isExpired,
        isVisible = phone.value.displayIdentifier,
        isLoading = phone.value.isLoading,
        autoFocus = phone.value.isFocused,
        onValidate = { input -> Patterns.PHONE.matcher(input).matches() },
    )
}

/**
 * Shows the current code for the identity's TOTP secret. It copies the code to the clipboard from
 * the icon, or opens add and options from the row. The row is visible only when the feature is
 * available and the identifier is displayed.
 */
@Composable
fun ColumnScope.CloakTOTPBox(
    totpState: StateFlow<CloakTotpSecretState>,
    onAddTotpClick: () -> Unit,
    onCopiedToClipboard: (String, Boolean) -> Unit,
) {
    val totp = totpState.collectAsLifecycleState()
    // The display state comes from the secret and may be null, which is why every read of the code
    // below goes through ?. and orEmpty.
    val totpDisplayState = rememberTotpDisplayState(totp.value.totpSecret)
    val context = LocalContext.current

    // Keyed on the display state, so the lambda is rebuilt when that object changes and reads its
    // code at tap time. If the display state is null, an empty string is copied and the copy is
    // still reported.
    val copyOTP = remember(totpDisplayState) {
        {
            val code = totpDisplayState?.code.orEmpty()
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("", code))
            // TOTP codes are always reported as sensitive copies, under their field name.
            onCopiedToClipboard("totp", true)
        }
    }

    AnimatedVisibility(visible = totp.value.isFeatureAvailable && totp.value.displayIdentifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                // Adds a secret, or with one opens its options (copy, delete); the icon copies.
                .clickable(onClick = onAddTotpClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no secret the text is empty. With a secret but no display state yet, it is also
            // empty.
            Text(
                text = if (totp.value.totpSecret != null) totpDisplayState?.code.orEmpty() else "",
                modifier = Modifier.weight(1f),
                color = Colors.Primary.color(),
                style = TextStyles.body,
            )
            // The copy icon appears only with a secret. Without one, the plus icon and the row tap
            // both call onAddTotpClick.
            if (totp.value.totpSecret != null) {
                IconButton(onClick = copyOTP) {
                    Icon(
                        imageVector = Icons.Filled.ContentCopy,
                        contentDescription = null,
                        tint = Colors.Primary.color(),
                    )
                }
            } else {
                IconButton(onClick = onAddTotpClick) {
                    Icon(
                        imageVector = Icons.Filled.Add,
                        contentDescription = null,
                        tint = Colors.Primary.color(),
                    )
                }
            }
        }
    }
}

/**
 * Same pattern as email, but with no validation: the username is shown as-is and saved through
 * onUsernameSaved.
 */
@Composable
fun ColumnScope.CloakUserNameBox(
    usernameState: StateFlow<CloakUsernameIdentifierState>,
    onCopiedToClipboard: (String, Boolean) -> Unit,
    onUserNameChange: () -> Unit,
    onUsernameSaved: (String) -> Unit,
) {
    // username is a non-null String here, so no orEmpty fallback is needed for content.
    val username = usernameState.collectAsLifecycleState()

    CloakIdentifierBox(
        labelText = stringResource(R.string.universal_username),
        placeholderText = stringResource(R.string.identity_manage_or_rotate_your_usernames),
        content = username.value.username,
        leadingIcon = Icons.Filled.Person,
        onClick = onUserNameChange,
        onLeadingIconClick = onUserNameChange,
        onValueChange = onUsernameSaved,
        isVisible = username.value.displayIdentifier,
        isLoading = username.value.isLoading,
        autoFocus = username.value.isFocused,
    )
}

@Composable
fun ColumnScope.CloakedCardIdentifierBox(
    cardState: StateFlow<CloakedCardIdentifierState>,
    navigateToCloakedCard: () -> Unit,
) {
    val card = cardState.collectAsLifecycleState()

    val title = stringResource(R.string.universal_cloaked_card)
    val subtitle = stringResource(R.string.identity_virtual_cards_create)
    // groupIntoBlocks is applied even to an empty number; the placeholder text covers that case.
    val value = card.value.obfuscatedCardNumber.groupIntoBlocks()
    // The trailing drawable comes from a raw resource id and is shown only when there is a card
    // number.
    val trailingIcon = if (card.value.obfuscatedCardNumber.isNotEmpty()) {
        ImageVector.vectorResource(2131231114)
    } else {
        null
    }

    CloakIdentifierBox(
        labelText = title,
        placeholderText = subtitle,
        content = value,
        leadingIcon = Icons.Outlined.CreditCard,
        trailingIcon = trailingIcon,
        trailingIconTint = Colors.Primary.color(),
        onClick = navigateToCloakedCard,
        onLeadingIconClick = navigateToCloakedCard,
        onTrailingIconClick = navigateToCloakedCard,
        isVisible = card.value.displayIdentifier,
        isLoading = card.value.isLoading,
    )
}

/**
 * Shows one custom field. Sensitive fields start hidden, with bullets and an eye toggle; plain
 * fields show their text with no toggle. The toggle state is local to this composable and is not
 * sent to any view model.
 */
@Composable
fun ColumnScope.CustomFieldListItem(
    field: IdentityCustomField,
    onFieldClick: (IdentityCustomField) -> Unit,
    onCopiedToClipboard: (String, Boolean) -> Unit
) {
    // The hidden flag is keyed on the field's value and sensitive flag. When either changes, the
    // flag resets to hidden for sensitive fields and to shown for plain ones.
    val text = field.toDisplayString()
    // Example: a sensitive field starts with isHidden true. Tapping the eye sets it false. A later
    // change to its value rebuilds the key and hides it again.
    var isHidden by remember(text, field.isSensitive) { mutableStateOf(field.isSensitive) }

    val trailingIcon = if (!field.isSensitive) {
        null
    } else if (isHidden) {
        Icons.Rounded.VisibilityOff
    } else {
        Icons.Rounded.Visibility
    }
    // maskWithBullets is applied to the display string, so the masked form follows the text that
    // toDisplayString returns.
    val displayValue = if (isHidden) text.maskWithBullets() else text

    CloakIdentifierBox(
        labelText = field.label,
        placeholderText = "",
        content = displayValue,
        leadingIcon = field.typeOf().typeIcon(),
        trailingIcon = trailingIcon,
        onClick = { onFieldClick(field) },
        onTrailingIconClick = { isHidden = !isHidden },
        isVisible = true,
    )
}

/**
 * One card listing every field in order. The add row appears only when expanded, so an empty list
 * outside edit mode leaves just the padded empty card.
 */
@Composable
fun CustomFieldsSection(
    expanded: Boolean,
    onAddClick: () -> Unit,
    onFieldClick: (IdentityCustomField) -> Unit,
    fields: List<IdentityCustomField>,
    onCopiedToClipboard: (String, Boolean) -> Unit
) {
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = Colors.Primary.cardColor(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) {
            // Items are emitted without a key, so each row's remembered hidden state is tied to
            // its position in the list.
            fields.forEach { field ->
                CustomFieldListItem(
                    field = field,
                    onFieldClick = onFieldClick,
                    onCopiedToClipboard = onCopiedToClipboard,
                )
            }
            if (expanded) {
                AddCustomFieldButton(onAddClick)
            }
        }
    }
}

/**
 * A 60dp row: optional vector icon, optional painter icon, title, unread badge and chevron. If
 * both icons are given, both are drawn one after the other. padding comes before clip and
 * clickable, so the 16dp side margins do not respond to taps.
 */
@Composable
fun InboxInfoBox(
    title: String,
    icon: ImageVector? = null,
    painter: Painter? = null,
    count: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .height(60.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon?.let {
            Icon(
                imageVector = it,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Colors.Primary.color(),
            )
        }
        painter?.let {
            Icon(
                painter = it,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Colors.Primary.color(),
            )
        }
        Spacer(modifier = Modifier.width(12.dp))

        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = Colors.Primary.color(),
            maxLines = 1,
            style = TextStyles.body,
        )
        Spacer(modifier = Modifier.width(12.dp))

        // Example: a count of 3 shows a "3" badge followed by a 12dp gap before the chevron. A
        // count of 0 or below shows no badge and no extra gap.
        if (count > 0) {
            Box(
                modifier = Modifier
                    .defaultMinSize(24.dp, 24.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Colors.Primary.color())
                    .padding(horizontal = 7.dp, vertical = 4.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = count.toString(),
                    color = Colors.Primary.color(true),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = TextStyles.badge,
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
        }

        // The chevron is always shown, in the secondary colour, at 32dp.
        Icon(
            imageVector = Icons.Filled.ChevronRight,
            contentDescription = "",
            modifier = Modifier.size(32.dp),
            tint = Colors.Primary.secondaryColor(),
        )
    }
}
