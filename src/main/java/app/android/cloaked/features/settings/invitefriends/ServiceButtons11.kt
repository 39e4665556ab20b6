package app.android.cloaked.features.settings.invitefriends

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Footer row of two text links. They are wired straight to the action interface with no state of
 * their own.
 */
@Suppress("FunctionName")
@Composable
fun ServiceButtons(action: InviteFriendsScreenAction) {
    Row {
        // Each click forwards directly to the action, so the view model alone chooses the
        // destination.
        TextButton(onClick = action::onTermsOfServiceClick) {
            Text(text = "Terms of Service")
        }
        TextButton(onClick = action::onFaqsClick) {
            Text(text = "FAQs")
        }
    }
}
