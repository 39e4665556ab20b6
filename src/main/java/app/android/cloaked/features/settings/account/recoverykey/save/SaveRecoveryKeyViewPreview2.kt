/*
 * Renders the save recovery key view for previews, using a fake actions object and a sample user
 * profile.
 */
package app.android.cloaked.features.settings.account.recoverykey.save

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.android.cloaked.domain.entities.UserProfile

@Composable
fun SaveRecoveryKeyViewPreview() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The fake stands in for the view model as SaveRecoveryKeyActions, and the card gets a
            // fixed text.
            val fake = SaveRecoveryKeyViewModelFake()
            SaveRecoveryKeyView(fake, RecoveryKeyCardUiModel(UserProfile.sample, "recovery"))
    }
}
