/*
 * Keeps a fixed composable lambda that renders the delete-account info content with empty confirm
 * and cancel callbacks.
 */
package app.android.cloaked.features.settings.account.delete

import androidx.compose.runtime.Composable
import java.time.LocalDate

object ComposableSingletonsDeleteAccountInfoScreenKt {
    val deleteAccountInfoScreenContent: @Composable (() -> Unit) = {
        val date = LocalDate.now()

        DeleteAccountInfoContent(
            userAccountExpirationDate = date,
            onConfirmDelete = {

            },
            onCancelDelete = {

            }
        )
    }
}
