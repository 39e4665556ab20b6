/*
 * Draws the two kinds of rows in the search result list: identity rows and contact rows. Each row
 * is a thumbnail followed by single-line, ellipsized text. Each row reports taps only through
 * SearchScreenActions and passes its own id, so the screen decides what happens next. Identity
 * rows can add a live one-time code through CloakListItemTotp and an action button, while contact
 * rows copy the name to the clipboard on a long press.
 */
package app.android.cloaked.features.search.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.identity.detail.CloakDetailFromSource
import app.android.cloaked.features.search.components.IdentitySearchListItem
import app.android.cloaked.features.totp.TotpDisplayState
import app.android.cloaked.features.totp.rememberTotpDisplayState
import app.android.cloaked.features.totp.TotpProgressIndicator
import app.android.cloaked.utils.ui.ext.copyToClipboard

@Composable
fun CloakListItem(
    uiModel: IdentitySearchListItem,
    actions: SearchScreenActions
) {
    // The row height is fixed at 48dp, so the title, code and subtitle must fit within it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable {
                val source = CloakDetailFromSource.PendingContacts
                actions.onIdentityClick(uiModel.identityId)
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IdentityThumbnail(
            uiModel.identityThumbnail,
            modifier = Modifier.size(32.dp)
        )
        // Weight 1 gives the text column all the width left between the thumbnail and the optional
        // action button, so long text is truncated instead of pushing the button off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = uiModel.title,
                    modifier = Modifier.weight(1f, fill = false),
                    style = TextStyles.captionLarge,
                    color = Colors.Primary.Primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // When this yields null, neither the bullet separator nor the code is drawn, and
                // the title stands alone.
                rememberTotpDisplayState(uiModel.totpSecret)
                    ?.let { totpData ->
                        Text(
                            text = " ${Typography.bullet} ",
                            color = Colors.Primary.getPrimarySoft(),
                            style = TextStyles.hintMedium,
                        )
                        CloakListItemTotp(totpData)
                    }
            }
            // An empty subtitle is skipped entirely rather than drawn as a blank line.
            if (uiModel.subtitle.isNotEmpty()) {
                Text(
                    text = uiModel.subtitle,
                    style = TextStyles.footnote,
                    color = Colors.Primary.getPrimarySoft(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // The action button appears only for rows whose isSupportCloak is false.
        if (!uiModel.isSupportCloak) {
            IconButton(
                onClick = {
                    actions.onIdentityActionClick(uiModel.identityId)
                }
            ) {
                // The radio button is only a visual and is never selected; its null onClick leaves
                // taps to the surrounding IconButton.
                RadioButton(
                    selected = false,
                    onClick = null
                )
            }
        }
    }
}

@Composable
private fun CloakListItemTotp(uiModel: TotpDisplayState) {
    // The spaced form of the code is shown here.
    val code = uiModel.spacedCode
    Text(
        text = code,
        color = if (uiModel.alert.value) Colors.Alert.getAlert() else Colors.Primary.Primary,
        style = TextStyles.captionLarge
    )
    Spacer(Modifier.width(8.dp))
    // The indicator gets the same state object as the code, so the countdown and the code stay in
    // step.
    TotpProgressIndicator(
        modifier = Modifier.size(12.dp),
        state = uiModel
    )
}

/**
 * The opt-in is for combinedClickable, which provides the separate tap and long-press handlers
 * below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ContactResultListItem(
    contactViewHolder: ContactViewHolder,
    actions: SearchScreenActions
) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            // Long press copies the contact, a tap opens it
            .combinedClickable(
                onLongClick = {
                    context.copyToClipboard(
                        labelForClipBoard = contactViewHolder.searchableName,
                        text = contactViewHolder.displayName
                    )
                },
                onClick = {
                    actions.onContactClick(contactViewHolder.contactId)
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IdentityThumbnail(
            thumbnail = contactViewHolder.thumbnail,
            modifier = Modifier.size(40.dp)
        )
        Column {
            // When isNamed is true the row shows cloakedInformation; otherwise it falls back to
            // the hidden-number string resource.
            val contactUiState = contactViewHolder.contactUiState
            Text(
                text = if (contactUiState.isNamed) {
                    contactUiState.cloakedInformation
                } else {
                    context.getString(R.string.contact_row_hidden_number)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                style = TextStyles.subtitle1,
                color = Colors.Primary.Primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The secondary line joins secondaryText, a bullet separator and the cloak name into
            // one string, clipped to a single line.
            Text(
                text = buildAnnotatedString {
                    append(contactViewHolder.secondaryText)
                    append(" in ${Typography.bullet} ")
                    append(contactViewHolder.cloakName)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                style = TextStyles.footnote,
                color = Colors.Primary.getPrimarySoft(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
