/*
 * Renders a bottom sheet for starting an activity from an identity: a heading and sub-heading, one
 * row per contact with call and SMS buttons or an email button, and add or compose actions. Which
 * actions appear depends on whether the identity has a cloaked phone number or a cloaked email.
 * The top-level composable gets its view model from Hilt and collects four values from it: the
 * contact list, the phone identifier, the email identifier and the sub-heading resource id. Every
 * tap becomes a navigation request on the view model's navigator, carrying the identity id or the
 * contact's unformatted cloaked information. The row and button composables hold no state of their
 * own and only forward the callbacks they receive.
 */
package app.android.cloaked.features.identity.detail.initactivity

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.features.activity.common.AvatarMiniNew
import app.android.cloaked.features.activity.init.call.rememberCallPermissionHandler
import app.android.cloaked.features.design.themes.AvatarColors
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.constants.AvatarColor
import app.android.cloaked.utils.ui.compose.sheetContentPadding
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Each view model value is collected through collectStateDestinationStarted and read as a
 * delegated property, so a new emission recomposes this function with the latest contacts,
 * identifiers and sub-heading.
 */
@Composable
fun ComposeActivityOptionsBottomSheetUi() {
    val viewModel =
        hiltViewModel<ComposeActivityBottomSheetViewModel>()
    val contacts by collectStateDestinationStarted(
        viewModel.contactUiStates
    )

    val phoneIdentifier by collectStateDestinationStarted(viewModel.phoneIdentifierState)
    val emailIdentifier by collectStateDestinationStarted(viewModel.emailIdentifierState)
    // subHeading is passed to stringResource as a resource id, so the view model must emit a valid
    // string resource id rather than text.
    val subHeading by collectStateDestinationStarted(viewModel.subHeading)

    Surface {
        // verticalScroll lets the sheet scroll when the contact rows and action rows are taller
        // than the space available. sheetContentPadding is applied after the fixed 24dp padding.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp)
            .verticalScroll(rememberScrollState())
            .sheetContentPadding()) {
            Text(
                text = stringResource(R.string.init_activity_sheet_heading),
                style = TextStyles.labelSmall
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(id = subHeading),
                style = TextStyles.hint,
                color = Colors.Primary.getPrimaryDisabled()
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Draws one item per contact in list order, and an empty list draws none. Each
            // callback captures its own contact, so every row navigates with that contact's
            // unformatted value. Because the 16dp spacer follows every item, the last contact also
            // gets a gap before the actions.
            contacts.forEach { contact ->
                ComposeContactListItem(contact = contact,
                    onCallClick = {
                        viewModel.navigator.navigate(
                            ExternalDestination.PhoneCallClient(
                                contact.cloakedInformationWithoutFormat
                            )
                        )
                    },
                    onSmsClick = {
                        viewModel.navigator.navigate(
                            ExternalDestination.SmsClient(
                                contact.cloakedInformationWithoutFormat
                            )
                        )
                    },
                    onEmailClick = {
                        viewModel.navigator.navigate(
                            Destination.MoveToEmailCompose(
                                viewModel.identityId,
                                contact.cloakedInformationWithoutFormat
                            )
                        )
                    })
                Spacer(modifier = Modifier.height(16.dp))
            }

            // The add-phone-contact, new text and new call actions appear only when the identity
            // has a cloaked phone number; any other value, including null, renders nothing.
            when (val value = phoneIdentifier) {
                is CloakedPhoneNumber -> {
                    // This request sets cloakPhoneNumberId and leaves cloakEmailId null. The email
                    // branch below does the reverse, so each add-contact request carries exactly
                    // one of the two ids.
                    ComposeAddContactView(
                        text = stringResource(id = R.string.add_missing_contact_action)
                    ) {
                        viewModel.navigator.navigate(
                            Destination.AddApprovedContact(
                                identityId = viewModel.identityId,
                                cloakEmailId = null,
                                cloakPhoneNumberId = value.id
                            )
                        )
                    }
                    ComposeAddContactView(
                        text = stringResource(id = R.string.init_text_activity_title)
                    ) {
                        viewModel.navigator.navigate(Destination.MoveToTextCompose(viewModel.identityId))
                    }
                    ComposeAddContactView(
                        text = stringResource(id = R.string.dial_number_title)
                    ) {
                        viewModel.navigator.navigate(Destination.MoveToCallDialer(viewModel.identityId))
                    }
                }

                else -> {}
            }

            // This spacer is drawn whatever the identifier states are, so the 12dp gap appears
            // even when neither block of actions renders.
            Spacer(modifier = Modifier.height(12.dp))

            // Follows the same pattern as the phone block. The add-email-contact action appears
            // only when the value is a CloakedEmail, and null or any other value renders nothing.
            when (val value = emailIdentifier) {
                is CloakedEmail -> {
                    ComposeAddContactView(
                        text = stringResource(id = R.string.add_missing_contact_email_action)
                    ) {
                        viewModel.navigator.navigate(
                            Destination.AddApprovedContact(
                                identityId = viewModel.identityId,
                                cloakEmailId = value.id,
                                cloakPhoneNumberId = null
                            )
                        )
                    }
                }

                else -> {}
            }
        }
    }

}

/**
 * Draws a full-width, 48dp-tall clickable row with a plus icon and a label. The default onClick
 * does nothing, which lets the preview call it without a handler.
 */
@Composable
fun ComposeAddContactView(
    text: String,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null because the label next to the icon carries the meaning.
        // Background comes before padding, so the faint circle fills the whole 28dp and the glyph
        // is inset by 4dp inside it.
        Icon(
            imageVector = Icons.Default.Add, contentDescription = null,
            modifier = Modifier
                .size(28.dp)
                .background(Colors.Primary.getPrimaryFaint(), CircleShape)
                .padding(4.dp),
            tint = Colors.Primary.getPrimary()
        )
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.body2Bold
        )
    }
}

@Composable
fun ComposeContactListItem(
    contact: ContactUiState,
    onCallClick: () -> Unit = {},
    onSmsClick: () -> Unit = {},
    onEmailClick: () -> Unit = {},
) {
    // Random avatar color, kept for as long as the contact stays the same
    val color = remember(contact) {
        // First picks a random AvatarColor entry, then a random color from that entry's palette.
        // Because this is keyed on contact, any contact value that is not equal to the previous
        // one gets a fresh color, and colors are not stable between launches.
        AvatarColors.getColorsFor(AvatarColor.entries.random()).random()
    }
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        AvatarMiniNew(
            modifier = Modifier.size(28.dp),
            text = contact.normalizedInfo,
            color = color
        )
        // weight(1f) gives the text column all the width the avatar and buttons leave over. The
        // action icons therefore keep their size, and long text is cut with an ellipsis on a
        // single line.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp)
        ) {
            // A non-blank note acts as the title, with originalInformation shown underneath.
            // Otherwise originalInformation is the title and no subtitle appears. Example: a note
            // of "Work" with a blank originalInformation shows only "Work".
            val alias = contact.note
            Text(
                text = if (alias.isNullOrBlank()) contact.originalInformation else alias,
                style = TextStyles.body2Bold,
                color = Colors.Primary.getPrimary(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Both checks are needed. Without the alias check the same text would appear twice,
            // and without the originalInformation check an empty second line would be drawn.
            if (!alias.isNullOrBlank() && contact.originalInformation.isNotBlank()) {
                Text(
                    text = contact.originalInformation,
                    style = TextStyles.footnote,
                    color = Colors.Primary.getPrimaryDisabled(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        Row(
            verticalAlignment = Alignment.Top
        ) {
            // The Email activity type gets only the email button. Every other activity type gets
            // the call and SMS pair.
            if (contact.activityType == ActivityType.Email) {
                InitActivityIcon(imageVector = Icons.Default.Email, onClick = onEmailClick)
            } else {
                // Calls go through the permission handler so onCallClick runs via requestCallPermission
                // rather than directly; SMS and email are not routed through it.
                val callPermissionHandler = rememberCallPermissionHandler(onCallClick)

                InitActivityIcon(imageVector = Icons.Default.Call, onClick = callPermissionHandler::requestCallPermission)
                Spacer(modifier = Modifier.width(4.dp))
                InitActivityIcon(imageVector = Icons.Default.Sms, onSmsClick)
            }

        }

    }
}

/**
 * Draws a circular icon button with no content description. Background and border are applied at
 * the icon's full size before the 10dp padding, so they form a ring around the inset glyph. The
 * wrapping lambda just forwards to onClick.
 */
@Composable
fun InitActivityIcon(imageVector: ImageVector, onClick: () -> Unit) {
    IconButton(onClick = {
        onClick.invoke()
    }) {
        Icon(
            imageVector = imageVector,
            contentDescription = null,
            tint = Colors.Primary.getPrimary(),
            modifier = Modifier
                .background(Colors.Primary.getPrimaryStrong(), CircleShape)
                .border(1.dp, Colors.Primary.getPrimaryFaint(), CircleShape)
                .padding(10.dp)
        )
    }
}

/**
 * Shows one email-backed and one phone-backed contact, so both layouts of the action buttons can
 * be compared.
 */
@Preview(showBackground = true)
@Composable
private fun ComposeContactListItemPreview() {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        ComposeContactListItem(ContactUiState(EmailContact.TEST_CONTACT, true))
        ComposeContactListItem(ContactUiState(PhoneContact.sample, true))
    }
}

/**
 * Renders the add-contact row with its default no-op click handler.
 */
@Preview
@Composable
private fun ComposeAddContactViewPreview() {
    ComposeAddContactView(text = stringResource(id = R.string.add_missing_contact_email_action))
}

/**
 * This preview resolves the view model through hiltViewModel, so it renders only where that
 * dependency can be provided.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun ComposeActivityOptionsBottomSheetUiPreview() {
    ComposeActivityOptionsBottomSheetUi()
}
