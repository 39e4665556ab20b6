/*
 * Previews the email invite sheet with FakeInviteFriendsScreenViewModel, which serves as both the
 * actions and the states argument.
 */
package app.android.cloaked.features.settings.invitefriends

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun InviteFriendsViaEmailScreenPreview() {
    with(FakeInviteFriendsScreenViewModel()) {
        InviteFriendsViaEmailScreen(actions = this, states = this)
    }
}
