/*
 * Marks inbox conversations and email threads read or unread by calling the two per-item
 * read-status use cases one id at a time, all conversations before any thread, and folds the
 * outcome into one Result.
 */
package app.android.cloaked.features.inbox

import app.android.cloaked.features.activity.common.DefaultSetConversationReadStatusUseCase
import app.android.cloaked.features.activity.common.DefaultSetEmailThreadReadStatusUseCase
import app.android.cloaked.features.activity.common.SetConversationReadStatusUseCase
import app.android.cloaked.features.activity.common.SetEmailThreadReadStatusUseCase
import javax.inject.Inject

/**
 * Marks the selected inbox rows read or unread on the server: each text conversation and each
 * email thread through its own read endpoint. The first failure stops the run and is returned.
 */
class DefaultSetInboxItemsReadStatusUseCase @Inject constructor(
    setConversationReadStatusUseCase: DefaultSetConversationReadStatusUseCase,
    setEmailThreadReadStatusUseCase: DefaultSetEmailThreadReadStatusUseCase,
) : SetInboxItemsReadStatusUseCase {

    /**
     * The constructor takes the concrete implementations but keeps them only through their
     * interfaces.
     */
    private val setConversationReadStatusUseCase: SetConversationReadStatusUseCase = setConversationReadStatusUseCase
    private val setEmailThreadReadStatusUseCase: SetEmailThreadReadStatusUseCase = setEmailThreadReadStatusUseCase

    /**
     * With both lists empty no call is made and the result is success. identityId is passed
     * unchanged to every call.
     */
    override suspend fun setItemsReadStatus(
        isRead: Boolean,
        conversationIds: List<String>,
        threadIds: List<String>,
        identityId: Long?
    ): Result<Unit> = runCatching {
        // getOrThrow turns a failed call into an exception that runCatching catches. For example,
        // with conversations a and b and thread t1, a failure on b returns that failure and t1 is
        // never called, while a stays changed.
        conversationIds.forEach { conversationId ->
            setConversationReadStatusUseCase.setReadStatus(isRead, conversationId, identityId).getOrThrow()
        }
        threadIds.forEach { threadId ->
            setEmailThreadReadStatusUseCase.setReadStatus(isRead, threadId, identityId).getOrThrow()
        }
    }
}
