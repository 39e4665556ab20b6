/*
 * Narrows the chat ViewModel to a single call, letting a screen take a fake implementation in
 * previews.
 */
package app.android.cloaked.features.zendesk

import android.content.Context

/**
 * What the settings screen's Support entry calls to open the in-app support chat.
 */
interface ZendeskChatActions {
    fun openSupportChat(context: Context)
}
