/*
 * State the reply screen reads: the reply data and a sending flag that implementers can set.
 */
package app.android.cloaked.features.activity.detail.email.reply

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface EmailReplyViewState {
    val replyData: StateFlow<EmailReplyData>
    val sending: MutableStateFlow<Boolean>
}
