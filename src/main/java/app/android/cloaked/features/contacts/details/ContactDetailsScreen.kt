/*
 * Renders the contact details screen. ContactDetailsScreen gets its view model through Hilt,
 * collects the nullable UI state and the error stream, and passes the state, with the view model
 * as ContactDetailsActions, down to stateless composables. Those composables forward most taps to
 * action methods. The only exceptions are the copy button, which writes to the clipboard directly,
 * and the show-original toggle, which is local saved state. Flags in the state decide which
 * sections appear: the identity button, the call/SMS/email row, the information card, and whether
 * the approve or block button is shown.
 */
package app.android.cloaked.features.contacts.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.outlined.Block
import androidx.compose.material.icons.outlined.Call
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Textsms
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.features.activity.init.call.rememberCallPermissionHandler
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.components.TwoButtonSnackbarHost
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.ext.copyToClipboard

@Composable
internal fun ContactDetailsScreen() {
    // hiltViewModel ties the view model to the nearest ViewModelStoreOwner, so recomposition and
    // rotation reuse the same instance instead of creating a new one.
    val viewModel: ContactDetailsViewModel = hiltViewModel()

    // The state is nullable, so nothing but the snackbar host and progress dialog is drawn until
    // the first non-null value arrives.
    val state by viewModel.uiState.collectAsLifecycleState()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Each error is turned into a localized message using the current context; showSnackbar
    // suspends until that snackbar is dismissed or times out.
    viewModel.errors.collectDestinationResumed {
        snackbarHostState.showSnackbar(it.toErrorMessage(context))
    }

    // The Box stacks its children, and the snackbar host is declared after the content so it draws
    // on top of it.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        state?.let {
            ContactDetailsContent(
                state = it,
                actions = viewModel,
            )
        }
        TwoButtonSnackbarHost(snackbarHostState)
    }
    // The dialog is placed outside the Box because it opens its own window over the whole screen
    // while the loading flow is active.
    ProgressDialogWithFlow(viewModel.isLoading)
}

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ContactDetailsContent(state: ContactDetailsUiState, actions: ContactDetailsActions) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // The app bar sits inside the scrolling column, so it scrolls away with the content
        // instead of staying pinned.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TopAppBar(
                title = { Text(text = stringResource(R.string.contact_details_title)) },
                navigationIcon = {
                    IconButton(
                        onClick = actions::onBackClicked,
                        modifier = Modifier.align(Alignment.Start),
                    ) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
            Spacer(modifier = Modifier.height(24.dp))
            ContactDetailsHeader(contact = state.contact, identityThumbnail = state.identityThumbnail)
            Spacer(modifier = Modifier.height(6.dp))
            // Support contacts have no identity to open, so the View Identity button is left out
            // for them.
            if (!state.isSupportCloakContact) {
                ViewIdentityButton(
                    identityName = state.identityName,
                    onClick = actions::onIdentityClicked,
                )
            }

            // The dividers and their top spacer are inside this check, so a contact without
            // enabled actions shows no empty bordered strip.
            if (state.isActionsEnabled) {
                Spacer(modifier = Modifier.height(24.dp))
                HorizontalDivider()
                CommunicationButtons(
                    contactType = state.contact.contactType,
                    actions = actions,
                )
                HorizontalDivider()
            }
            Spacer(modifier = Modifier.height(24.dp))

            // The information card is only built when there is cloaked information to show;
            // otherwise the name and block buttons follow directly.
            if (state.contact.hasCloakedInformation) {
                ContactInformation(contact = state.contact)
                Spacer(modifier = Modifier.height(8.dp))
            }
            // Blocked state wins: a blocked contact gets Approve, and Block appears only for an
            // unblocked contact that allows blocking.
            ActionButtons(
                approveVisible = state.contact.isBlocked,
                blockVisible = state.contact.allowBlock,
                isNamed = state.contact.isNamed,
                actions = actions,
            )
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * The function is declared on ColumnScope so the row can centre itself with align inside the
 * parent column.
 */
@Composable
private fun ColumnScope.CommunicationButtons(
    contactType: ContactType,
    actions: ContactDetailsActions,
) {
    Row(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(vertical = 16.dp),
    ) {
        // Phone contacts get two buttons, call and SMS, while every other contact type gets a
        // single email button.
        when (contactType) {
            ContactType.PHONE -> {
                // The call callback is handed to the permission handler, so tapping Call goes
                // through requestCallPermission instead of calling onPhoneCallClicked directly.
                val callPermissionHandler = rememberCallPermissionHandler(actions::onPhoneCallClicked)
                Column(
                    modifier = Modifier.clickable(onClick = callPermissionHandler::requestCallPermission),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Call,
                        contentDescription = null,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(text = stringResource(R.string.contacts_details_call_button))
                }
                // This fixed 104dp gap is what separates the call and SMS buttons, since the row
                // is centred and has no arrangement spacing.
                Spacer(modifier = Modifier.width(104.dp))
                Column(
                    modifier = Modifier.clickable(onClick = actions::onSmsClicked),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Textsms,
                        contentDescription = null,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(text = stringResource(R.string.contacts_details_send_message_button))
                }
            }
            else -> {
                Column(
                    modifier = Modifier.clickable(onClick = actions::onEmailClicked),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Email,
                        contentDescription = null,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(text = stringResource(R.string.contacts_details_send_email_button))
                }
            }
        }
    }
}

/**
 * Builds a card that shows the cloaked value with a copy button, the original value that can be
 * collapsed, and a button that toggles the original's visibility.
 */
@Composable
private fun ContactInformation(contact: ContactUiState) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(16.dp),
        color = Colors.Primary.background(),
    ) {
        val type = contact.contactType
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        ) {
            Text(
                text = stringResource(R.string.contacts_details_information),
                style = TextStyles.sectionTitle,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // rememberSaveable keeps the toggle across configuration changes; it starts as true,
            // so the original value is shown at first.
            var showOriginal by rememberSaveable {
                mutableStateOf(true)
            }
            ContactCloakedInformation(
                type = type,
                state = contact,
            )
            // The spacer sits inside the animated block so the gap collapses together with the
            // original value.
            AnimatedVisibility(visible = showOriginal) {
                Column {
                    Spacer(modifier = Modifier.height(16.dp))
                    ContactOriginalInformation(
                        type = type,
                        state = contact,
                    )
                }
            }
            // The label describes what a tap will do. While the original is visible it reads
            // cloaked_information; once hidden it asks to show the phone number or email address.
            val originalDisplayedRes = if (showOriginal) {
                R.string.cloaked_information
            } else {
                // As an expression with no else branch, this when must cover every ContactType, so
                // adding a type will not compile until it gets a label here.
                when (type) {
                    ContactType.PHONE -> R.string.show_phone_number
                    ContactType.EMAIL -> R.string.show_email_address
                }
            }
            Box(modifier = Modifier.padding(start = 24.dp)) {
                SecondaryStackedButton(
                    text = stringResource(originalDisplayedRes),
                    padding = PaddingValues(16.dp),
                    onClick = { showOriginal = !showOriginal },
                )
            }
        }
    }
}

/**
 * Always shows the name button, then at most one of Approve or Block, each as a full-width card
 * row.
 */
@Composable
private fun ActionButtons(
    approveVisible: Boolean,
    blockVisible: Boolean,
    isNamed: Boolean,
    actions: ContactDetailsActions,
) {
    // The same edit action serves both labels; isNamed only chooses between the edit-name and
    // add-name text.
    ContactDetailsButton(
        onClick = actions::onEditNameClicked,
        icon = Icons.Filled.Edit,
        text = stringResource(
            if (isNamed) R.string.contacts_details_edit_name else R.string.contacts_details_add_name,
        ),
        color = Colors.Primary.content(),
    )
    Spacer(modifier = Modifier.height(24.dp))
    // If approveVisible and blockVisible are both false, only the name button and the spacer below
    // it remain.
    if (approveVisible) {
        ContactDetailsButton(
            onClick = actions::onUnblockClicked,
            icon = Icons.Filled.PersonAdd,
            text = stringResource(R.string.contacts_details_approve_button),
            color = Colors.Primary.content(),
        )
    } else if (blockVisible) {
        ContactDetailsButton(
            onClick = actions::onBlockClicked,
            icon = Icons.Outlined.Block,
            text = stringResource(R.string.contacts_details_block_button),
            color = Colors.Alert.content(),
        )
    }
}

/**
 * Shows the cloaked value with its type caption, plus a copy button that copies the unformatted
 * value.
 */
@Composable
private fun ContactCloakedInformation(
    type: ContactType,
    state: ContactUiState,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Icon(
            painter = type.contactTypeIcon(),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Colors.Primary.iconTint(),
        )
        Spacer(modifier = Modifier.width(16.dp))
        val typeRes = when (type) {
            ContactType.PHONE -> R.string.contacts_details_cloaked_number
            ContactType.EMAIL -> R.string.contacts_details_cloaked_email
        }
        // Giving the text column weight(1f) lets it take all the leftover width, which pushes the
        // copy button to the end of the row.
        Column(
            modifier = Modifier
                .alignByBaseline()
                .weight(1f),
        ) {
            Text(
                text = state.cloakedInformation,
                style = TextStyles.body,
            )
            Text(
                text = stringResource(typeRes),
                color = Colors.Primary.secondaryContent(),
                style = TextStyles.caption,
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        // The context is read here because composition locals cannot be read inside the
        // non-composable onClick lambda.
        val context = LocalContext.current

        // The displayed text may be formatted, but the clipboard gets
        // cloakedInformationWithoutFormat, and the common_copy string is passed as the other
        // argument.
        IconButton(
            onClick = {
                val copy = context.getString(R.string.common_copy)
                context.copyToClipboard(copy, state.cloakedInformationWithoutFormat)
            },
            modifier = Modifier.size(24.dp),
            content = { Icon(imageVector = Icons.Outlined.ContentCopy, contentDescription = null) },
        )
    }
}

/**
 * Shows the contact's original value with an eye icon and a caption naming whether it is a number
 * or an email.
 */
@Composable
private fun ContactOriginalInformation(
    type: ContactType,
    state: ContactUiState,
) {
    Row {
        Icon(
            imageVector = Icons.Filled.Visibility,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Colors.Primary.iconTint(),
        )
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            Text(
                text = state.originalInformation,
                style = TextStyles.body,
            )
            Spacer(modifier = Modifier.width(16.dp))
            // Like the other type switches, this exhaustive when needs a branch for each
            // ContactType to compile.
            val typeRes = when (type) {
                ContactType.PHONE -> R.string.contacts_details_original_number
                ContactType.EMAIL -> R.string.contacts_details_original_email
            }
            Text(
                text = stringResource(typeRes),
                color = Colors.Primary.secondaryContent(),
                style = TextStyles.caption,
            )
        }
    }
}

/**
 * Draws a card-styled row button in which the given color tints both the icon and the text, for
 * example the alert color for Block.
 */
@Composable
private fun ContactDetailsButton(
    onClick: () -> Unit,
    icon: ImageVector,
    text: String,
    color: Color,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(16.dp),
        color = Colors.Primary.background(),
    ) {
        // clickable comes before padding, so the padded area around the icon and text also
        // responds to taps.
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = color,
            )
            Spacer(modifier = Modifier.width(16.dp))
            // The label is limited to one line, so a long name-button text is cut off instead of
            // growing the card.
            Text(
                text = text,
                color = color,
                maxLines = 1,
                style = TextStyles.body,
            )
        }
    }
}
