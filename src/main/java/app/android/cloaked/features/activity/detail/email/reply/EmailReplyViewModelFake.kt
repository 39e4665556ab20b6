/*
 * Implements the reply state and actions with methods that do nothing and a fixed long draft text,
 * so reply UI code has data to show without a repository; sending starts false.
 */
package app.android.cloaked.features.activity.detail.email.reply

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import app.android.cloaked.utils.coroutines.UiEventsFlow

class EmailReplyViewModelFake : EmailReplyViewState, EmailReplyViewAction {
    override fun send() {

    }

    override fun updateContent(content: String) {

    }

    override fun goBack() {

    }

    val sendResults = UiEventsFlow<Result<Unit>>()
    val errorMessages = UiEventsFlow<String>()
    override val sending = MutableStateFlow(false)

    /**
     * Built once from the empty reply data, so activity and contact stay null.
     */
    override val replyData: StateFlow<EmailReplyData> = MutableStateFlow(
        EmailReplyData.empty.copy(
            composedEmailContent = "Vestibulum non faucibus ultrices consectetur id in cursus pellentesque mauris blandit enim pellentesque leo, ut amet, aliquam tortor quis accumsan auctor id est mollis quam eusaf|"
        )
    )
}
