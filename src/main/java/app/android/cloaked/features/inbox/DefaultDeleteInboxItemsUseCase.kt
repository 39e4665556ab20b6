package app.android.cloaked.features.inbox

import app.android.cloaked.database.datastore.ActivityDataStore
import app.android.cloaked.database.datastore.RealmActivityDataStore
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.models.DeleteConversationRequest
import app.android.cloaked.datasource.network.models.DeleteEmailThreadRequest
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.utils.network.NetworkStateMonitor
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class DefaultDeleteInboxItemsUseCase @Inject constructor(
  activityDataStore: RealmActivityDataStore,
  private val activityAPI: ActivityAPI,
  private val networkStateMonitor: NetworkStateMonitor,
  @AppCoroutineScope private val applicationScope: CoroutineScope
) : DeleteInboxItemsUseCase {

  private val dataStore: ActivityDataStore = activityDataStore

  /**
   * Deletes email threads ([emailThreadIds]) and chat conversations ([chatConversationIds])
   * on the server and in the local store. Items whose deletion failed are restored locally
   * and the first failure is returned.
   */
  override suspend fun deletePermanentlyAsync(
    emailThreadIds: List<String>,
    chatConversationIds: List<String>
  ): Result<Unit> {

    val deletedIds = mutableListOf<String>()
    val failedIds = mutableListOf<String>()

    // Runs in the application scope, so the deletions keep going even if the caller's coroutine is
    // cancelled while awaiting.
    val results = applicationScope.async {

      val emailDeferred = emailThreadIds.map { threadId ->
        async {
          // Each item catches its own failure, so one failed request does not cancel the sibling
          // deletions running in the same scope.
          runCatching {
            activityAPI.deleteEmailThread(
              DeleteEmailThreadRequest(threadId = threadId)
            )
            // Local rows are removed only after the server call returns without throwing.
            dataStore.deleteActivitiesByConversationId(threadId)
          }.onFailure {
            // Failed email thread ids collect here and later go to the email-thread argument of
            // undoLocalDeletion.
            deletedIds.add(threadId)
          }.map { Unit }
        }
      }

      val chatDeferred = chatConversationIds.map { conversationId ->
        async {
          runCatching {
            activityAPI.deleteConversation(
              DeleteConversationRequest(conversationID = conversationId)
            )
            dataStore.deleteActivitiesForThread(conversationId)
          }.onFailure {
            // Failed chat conversation ids collect here and later go to the chat-conversation
            // argument of undoLocalDeletion.
            failedIds.add(conversationId)
          }.map { Unit }
        }
      }

      (chatDeferred + emailDeferred).awaitAll()
    }.await()

    // Results list chats before emails, so a chat failure is reported ahead of an email one. Empty
    // input lists give success.
    return results.firstOrNull { it.isFailure }
      ?.also {
        // Only ids whose own deletion failed are restored.
        undoLocalDeletion(deletedIds, failedIds)
      }
      ?: Result.success(Unit)
  }

  /**
   * Restores items in the local store that were marked as deleted.
   */
  override suspend fun undoLocalDeletion(
    emailThreadIds: List<String>,
    chatConversationIds: List<String>
  ) {
    // Restore chat conversations
    dataStore.refreshActivities(existingIds = chatConversationIds, isDeleted = false)
    // Restore email threads
    dataStore.mergeActivities(emailThreadIds, false)
  }

  /**
   * Marks items as deleted in the local store.
   * Returns false without changes when the network is unavailable.
   */
  override suspend fun deleteLocally(
    emailThreadIds: List<String>,
    chatConversationIds: List<String>
  ): Boolean {
    // Offline, nothing is hidden locally, so no item appears deleted while its server deletion
    // cannot run.
    if (!networkStateMonitor.isNetworkAvailable()) {
      return false
    }

    // Chat conversations first, then emails
    dataStore.refreshActivities(existingIds = chatConversationIds, isDeleted = true)
    dataStore.mergeActivities(emailThreadIds, true)

    return true
  }
}
