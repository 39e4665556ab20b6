/*
 * Opens support chat from the drawer. In the given scope it waits for the drawer's close to
 * finish, then asks the chat view model to open the chat with the context.
 */
package app.android.cloaked.features.home.drawer

import android.content.Context
import androidx.compose.material3.DrawerState
import app.android.cloaked.features.zendesk.ZendeskChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeNavDrawerOpenSupportChatAction(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val zendeskChatViewModel: ZendeskChatViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            drawerState.close()
            zendeskChatViewModel.openSupportChat(context)
        }
    }
}
