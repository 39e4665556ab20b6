/*
 * Provides a no-op openSupportChat, so a preview needs neither a ViewModel nor injection.
 */
package app.android.cloaked.features.zendesk

import android.content.Context

/** Stands in for ZendeskChatViewModel in the settings screen's preview. */
class FakeZendeskChatViewModel : ZendeskChatActions {
    override fun openSupportChat(context: Context) = Unit
}
