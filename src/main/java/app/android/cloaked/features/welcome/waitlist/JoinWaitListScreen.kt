/*
 * Lays out the wait-list sheet's content as a centred column: a title, a description, a full-width
 * join button and a close text button. It holds no state and does no navigation itself; both
 * buttons pass their clicks straight to the caller's lambdas.
 */
package app.android.cloaked.features.welcome.waitlist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryButton
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * The welcome screen's wait-list sheet: onJoin opens the wait list, onDismiss is the close button.
 */
@Composable
fun JoinWaitListScreen(
    onJoin: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The navigation bar inset is added on top of the 24dp and 16dp padding, so the close button
    // stays clear of the system bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 16.dp)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.join_waitlist_title),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.title
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.join_waitlist_description),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.body
        )
        // This larger 32dp gap separates the text block from the buttons.
        Spacer(modifier = Modifier.height(32.dp))
        // Full width, so the join button spans the padded column.
        PrimaryButton(
            text = stringResource(R.string.join_waitlist_button),
            onClick = onJoin,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Not full width, so the column's centre alignment keeps the close button in the middle.
        TextOnlyButton(
            text = stringResource(R.string.common_close),
            onClick = onDismiss
        )
    }
}
