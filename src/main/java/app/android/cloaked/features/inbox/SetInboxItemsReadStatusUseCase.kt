package app.android.cloaked.features.inbox

interface SetInboxItemsReadStatusUseCase {
    /**
     * The single isRead value applies to every given conversation id and thread id; identityId may
     * be null.
     */
    suspend fun setItemsReadStatus(
        isRead: Boolean,
        conversationIds: List<String>,
        threadIds: List<String>,
        identityId: Long?
    ): Result<Unit>
}
