/*
 * Renders the invite-friends header in the Compose preview, backed by a fake view model.
 */
package app.android.cloaked.features.settings.invitefriends

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
fun InviteFriendsHeaderPreview() {
    val viewModel = FakeInviteFriendsScreenViewModel()
    InviteFriendsHeader(viewModel)
}
