/*
 * Declares the inbox deletion contract, so one call handles email threads and chat conversations
 * together at each step.
 */
package app.android.cloaked.features.inbox

/**
 * Deletes inbox items (email threads and chat conversations): first locally, so the deletion can be
 * undone, then permanently on the server.
 */
interface DeleteInboxItemsUseCase {
    suspend fun deletePermanentlyAsync(
        emailThreadIds: List<String>,
        chatConversationIds: List<String>
    ): Result<Unit>

    suspend fun undoLocalDeletion(
        emailThreadIds: List<String>,
        chatConversationIds: List<String>
    )

    /**
     * Local deletion returns a plain Boolean rather than a Result, unlike the permanent deletion.
     */
    suspend fun deleteLocally(
        emailThreadIds: List<String>,
        chatConversationIds: List<String>
    ): Boolean
}
