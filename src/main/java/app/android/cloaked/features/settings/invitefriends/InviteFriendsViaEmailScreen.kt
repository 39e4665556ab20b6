/*
 * Renders the invite-by-email sheet from the screen's bottom-sheet state: a title, a short
 * explanation, an email field and a send button. Each edit goes to
 * actions.onInviteViaEmailValueChange, and the field then shows whatever emailToInviteValue the
 * state holds. The button and the keyboard Done key both call onSendInvitationViaEmailClick.
 * isSendingInvitation drives the button's loading indicator.
 */
package app.android.cloaked.features.settings.invitefriends

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.BaseInputField
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.sheetInsetsPadding
import app.android.cloaked.utils.validator.isValidEmail

@Composable
fun InviteFriendsViaEmailScreen(actions: InviteFriendsScreenAction, states: InviteFriendsScreenState) {
    // This is a delegated read, so each use of bottomSheetState below sees the latest collected
    // value.
    val bottomSheetState by states.bottomSheetState.collectStateDestinationStarted()

    // remember needs no keys here because derivedStateOf tracks the bottomSheetState reads inside
    // it and recomputes when they change. Readers are notified only when the Boolean flips, not on
    // every keystroke.
    val isEmailValid by remember {
        derivedStateOf {
            // The empty check short-circuits, so isValidEmail only sees non-empty text; an empty
            // field gives false without calling it.
            bottomSheetState.emailToInviteValue.isNotEmpty() && isValidEmail(bottomSheetState.emailToInviteValue)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(color = Colors.Surface.surface)
            .sheetInsetsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.invite_via_email_title),
            modifier = Modifier.fillMaxWidth(1f),
            color = Colors.Primary.primary,
            style = TextStyles.nano,
        )
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = stringResource(R.string.invite_with_a_link_via_email),
            modifier = Modifier.fillMaxWidth(1f),
            color = Colors.Primary.primary,
            style = TextStyles.smallBody,
        )
        Spacer(modifier = Modifier.size(30.dp))
        // The field is controlled: typed text appears only after onInviteViaEmailValueChange
        // updates emailToInviteValue in the state.
        BaseInputField(
            value = bottomSheetState.emailToInviteValue,
            onValueChange = actions::onInviteViaEmailValueChange,
            modifier = Modifier.fillMaxWidth(1f),
            label = { Text(stringResource(R.string.invite_via_email_hint)) },
            placeholder = { Text(stringResource(R.string.invite_via_email_hint)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { actions.onSendInvitationViaEmailClick() }),
        )
        Spacer(modifier = Modifier.size(30.dp))
        ButtonWithLoadingIndicator(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 16.dp),
            onClick = actions::onSendInvitationViaEmailClick,
            loading = bottomSheetState.isSendingInvitation,
            text = stringResource(R.string.generate_invite_link),
            enabled = isEmailValid,
        )
        // This empty spacer is sized by the navigation bar inset, so the button ends above the
        // system navigation bar.
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}
