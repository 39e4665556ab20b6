/*
 * Tracks whether the support chat user is set up, in a singleton so the flag outlives any single
 * screen or ViewModel. openSupportChat sets the user up on its first call, and later calls change
 * nothing.
 */
package app.android.cloaked.features.zendesk

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The support chat behind ZendeskChatViewModel. The Zendesk messaging SDK is not served to this
 * build, so there is no chat screen to start: the manager keeps whether the user was set up for
 * the chat, and opening the chat sets the user up first, as the SDK needs.
 */
@Singleton
class DefaultZendeskManager @Inject constructor() {

    /**
     * The private setter means only setupUser changes the flag, and nothing here resets it to
     * false.
     */
    var isUserSetUp: Boolean = false
        private set

    fun setupUser(context: Context) {
        isUserSetUp = true
    }

    fun openSupportChat(context: Context) {
        if (!isUserSetUp) {
            setupUser(context)
        }
    }
}
