/*
 * Renders a success panel for a newly approved contact: a circular icon header, a title and body
 * chosen by contact type, the contact's original and cloaked information, and two action buttons.
 * The route composable reads state from a Hilt view model, draws nothing until that state is
 * non-null, and turns the two buttons into navigation calls. The content composable takes only
 * plain values and callbacks, so the preview can drive it with fixed data.
 */
package app.android.cloaked.features.identity.detail.contacts.add

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.features.contacts.details.SimpleContactInformation
import app.android.cloaked.features.contacts.details.contactTypeIcon
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.navigation.Destination
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Connects the view model to the stateless content. "Add name" opens the name editor for this
 * contact with isForNewContact set to true, and "Skip" goes back with a null result.
 */
@Composable
internal fun ApproveContactSuccessUi() {
    val viewModel = hiltViewModel<ApproveContactSuccessViewModel>()
    // Reading through a delegated State means each new emission recomposes this function.
    val uiState by viewModel.uiState.collectStateDestinationStarted()

    // While uiState is null the screen stays empty, so no placeholder layout flashes before the
    // view model has data.
    uiState?.let { state ->
        ApproveContactSuccessContent(
            contactType = state.contactType,
            name = state.originalInformation,
            phone = state.cloakedInformation,
            onAddNameClick = {
                viewModel.navigator.navigate(
                    destination = Destination.EditContactName(
                        contactId = viewModel.contactId,
                        isForNewContact = true,
                    ),
                )
            },
            onSkipClick = {
                viewModel.navigator.goBack(null)
            },
        )
    }
}

/**
 * The name and phone values are passed unchanged as the original and cloaked information, whatever
 * the type. For EMAIL they therefore hold addresses, as the preview shows.
 */
@Composable
internal fun ApproveContactSuccessContent(
    contactType: ContactType,
    name: String,
    phone: String,
    onAddNameClick: () -> Unit,
    onSkipClick: () -> Unit,
) {
    // Only the top corners are rounded (16dp), so the bottom edge sits flush.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    ) {
        // Padding comes before navigationBarsPadding, so the 24dp vertical padding is added on top
        // of the navigation bar inset and the buttons stay above the system bar.
        Column(
            modifier = Modifier.padding(vertical = 24.dp).navigationBarsPadding(),
        ) {
            HeaderGraphic(type = contactType)
            Spacer(modifier = Modifier.height(20.dp))
            // The when has no else branch, so it compiles only while EMAIL and PHONE cover every
            // ContactType. A new type must be handled here and in the body text below.
            Text(
                text = when (contactType) {
                    ContactType.EMAIL -> stringResource(R.string.identity_gained_access_title_email)
                    ContactType.PHONE -> stringResource(R.string.identity_gained_access_title_phone)
                },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                style = TextStyles.labelSmall,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = when (contactType) {
                    ContactType.EMAIL -> stringResource(R.string.identity_gained_access_body_email)
                    ContactType.PHONE -> stringResource(R.string.identity_gained_access_body_phone)
                },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                color = Colors.Primary.PrimaryDisabled,
                style = TextStyles.footnote,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(16.dp))

            HorizontalDivider()

            SimpleContactInformation(
                contactType = contactType,
                contactOriginalInformation = name,
                contactCloakedInformation = phone,
            )

            // spacedBy puts the 12dp gap only between the buttons, not before the first or after
            // the last.
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // uppercase() uses locale-invariant rules, so the label's casing does not change
                // with the device locale.
                PrimaryStyleButton(
                    text = stringResource(R.string.button_add_contact_name).uppercase(),
                    onClick = onAddNameClick,
                    modifier = Modifier.fillMaxWidth(),
                )

                SecondaryStackedButton(
                    text = stringResource(R.string.button_skip),
                    onClick = onSkipClick,
                )
            }
        }
    }
}

// Concentric circles with the contact type icon in the centre.
@Composable
private fun ColumnScope.HeaderGraphic(
    type: ContactType,
) {
    val shape = CircleShape
    // Both outer rings share this 10% tint. Where the 124dp circle overlaps the 154dp one the
    // alpha compounds to about 19% (1 - 0.9 × 0.9). That gives two bands: a 15dp outer band ((154
    // - 124) / 2) and a 14dp inner band ((124 - 96) / 2).
    val circleBg = Colors.Accent.Accent.copy(alpha = 0.10f)

    // align(CenterHorizontally) is available only through the ColumnScope receiver, which is why
    // this function extends ColumnScope.
    Box(
        modifier = Modifier
            .size(154.dp)
            .clip(shape)
            .background(circleBg)
            .align(Alignment.CenterHorizontally),
    ) {
        Box(
            modifier = Modifier
                .size(124.dp)
                .clip(shape)
                .background(circleBg)
                .align(Alignment.Center),
        ) {
            // A 56dp icon centred in this 96dp solid disc leaves a 20dp margin on each side.
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clip(shape)
                    .background(Colors.Accent.Accent)
                    .align(Alignment.Center),
            ) {
                // A null contentDescription makes accessibility services skip the icon. The title
                // text already states the contact type.
                Icon(
                    painter = type.contactTypeIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(56.dp).align(Alignment.Center),
                    tint = Colors.Primary.Primary,
                )
            }
        }
    }
}

@Composable
@Preview
private fun ApproveContactSuccessContentPreview() {
    // AppTheme wraps the preview so the theme colours and text styles resolve as they do in the
    // app.
    AppTheme {
        ApproveContactSuccessContent(
            contactType = ContactType.EMAIL,
            name = "email1@mail.example",
            phone = "email1.alias.example",
            onAddNameClick = {},
            onSkipClick = {},
        )
    }
}
