/*
 * Passes support chat calls through to the singleton DefaultZendeskManager, which holds the set-up
 * flag. Calling setupZendeskUser first is optional, because openSupportChat sets the user up
 * whenever that has not happened yet.
 */
package app.android.cloaked.features.zendesk

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ZendeskChatViewModel @Inject constructor(
    private val zendeskManager: DefaultZendeskManager,
) : ViewModel(), ZendeskChatActions {

    /** Called when the drawer's support item is tapped, before the chat is opened. */
    fun setupZendeskUser(context: Context) {
        zendeskManager.setupUser(context)
    }

    override fun openSupportChat(context: Context) {
        zendeskManager.openSupportChat(context)
    }
}
