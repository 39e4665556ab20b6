/*
 * Holds one delete's conversation and thread ids; count sums both.
 */
package app.android.cloaked.features.inbox

data class InboxItemsUndoDeleteEvent(val conversationIds: List<String>, val threadIds: List<String>) {
    val count: Int = threadIds.size + conversationIds.size
}
