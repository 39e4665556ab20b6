/*
 * Tests the helpers and card state holders that turn identities with unread counts into category
 * list items. Each test builds identities through identity(), which wraps a minimal Cloak and an
 * UnreadCount. It feeds them to buildCategoryItems, sortByAlphabet or a CategoryCardStateHolder,
 * then checks ids, flags and counts. The card tests share one flow of four identities and one
 * coroutine scope, which must be cancelled after the holders have produced their lists.
 */
package app.android.cloaked.features.categories

import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.CategoryId
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakThumbnail
import app.android.cloaked.domain.entities.IdentityWithUnreadCount
import app.android.cloaked.domain.entities.UnreadCount
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class CategoryItemsTest {
    /**
     * createdAt defaults to updatedAt, so only the custom-category test varies it. unread is
     * passed as both the second and third UnreadCount values and requests as the last, with the
     * rest zero.
     */
    private fun identity(
        id: Long, name: String, updatedAt: LocalDateTime, createdAt: LocalDateTime = updatedAt, unread: Int = 0,
        requests: Int = 0, muted: Boolean = false,
    ) =
        IdentityWithUnreadCount(
            identity = Cloak(
                id = id,
                name = name,
                thumbnail = CloakThumbnail(),
                updatedAt = updatedAt,
                createdAt = createdAt,
                primaryColor = "",
                secondaryColor = "",
                brandColor = "",
                phoneNumber = null,
                email = null,
                password = null,
                websiteUrl = null,
                username = null,
                emailContacts = emptyList(),
                phoneContacts = emptyList(),
                isMuted = muted,
                share = null,
            ),
            unreadCount = UnreadCount(id, unread, unread, 0, 0, requests),
        )

    /**
     * Read once so every relative time in a test shares the same base.
     */
    private val now = LocalDateTime.now()

    @Test
    fun customCategoryItemsCarryTheCategoryUnreadCountsAndNewFlag() {
        val category = Category(CategoryId(7), "Shopping", setOf(1L, 2L))
        val items = listOf(
            identity(1, "Fresh", now, createdAt = now.minusHours(2), unread = 3),
            identity(2, "Old", now, createdAt = now.minusDays(3), unread = 5),
        ).buildCategoryItems(customCategory = category, staticCategoryType = null, showUnreadCount = false)

        // Every item is a custom-category item tagged with the category's id, 7.
        assertEquals(listOf(CategoryId(7), CategoryId(7)), items.map { (it as CustomCategoryItemUiModel).categoryId })
        // Fresh was created two hours ago and Old three days ago, so only Fresh is marked new.
        assertEquals(listOf(true, false), items.map { it.isNew })
        // With showUnreadCount false both counts are 0, even though the identities have 3 and 5
        // unread.
        assertEquals(listOf(0, 0), items.map { it.unreadActivityCount })
    }

    @Test
    fun alphabeticalOrderPutsUnnamedIdentitiesFirstNewestFirst() {
        val sorted = listOf(
            identity(1, "beta", now.minusDays(1)),
            identity(2, "", now.minusDays(2)),
            identity(3, "Alpha", now.minusDays(3)),
            identity(4, "", now),
        ).sortByAlphabet()

        // The two unnamed identities come first, 4 (updated now) before 2 (two days ago). Then
        // Alpha comes before beta, whatever their dates.
        assertEquals(listOf(4L, 2L, 3L, 1L), sorted.map { it.identity.id })
    }

    @Test
    fun unreadPendingAndMutedCardsPickTheirIdentities() {
        val identities = flowOf(
            listOf(
                identity(1, "Read", now.minusDays(1)),
                identity(2, "Unread", now.minusDays(2), unread = 4),
                identity(3, "Requests", now.minusDays(3), unread = 1, requests = 1),
                identity(4, "Muted", now.minusDays(4), unread = 2, muted = true),
            )
        )
        // A Job is added so that cancel() below can stop whatever the holders launch in this
        // scope.
        val scope = CoroutineScope(Dispatchers.Default + Job())
        // Blocks until a holder's listItems first emits a non-null list, skipping any null it
        // holds before the list is ready.
        fun CategoryCardStateHolder.items() = runBlocking { listItems.filterNotNull().first() }
        try {
            val unread = UnreadCategoryCardStateHolder(identities, scope).items()
            // Identity 1 has nothing unread, so it is the only one left off the unread card.
            assertEquals(listOf(2L, 3L, 4L), unread.map { it.identityId })
            // The muted identity is still on the unread card, and each item carries its own count:
            // 4, 1 and 2.
            assertEquals(listOf(4, 1, 2), unread.map { it.unreadActivityCount })
            // Only identity 3 has a pending request.
            assertEquals(listOf(3L), PendingCategoryCardStateHolder(identities, scope).items().map { it.identityId })
            // A muted identity's count is not shown on the muted card.
            val muted = MutedCategoryCardStateHolder(identities, scope).items()
            assertEquals(listOf(4L), muted.map { it.identityId })
            assertEquals(listOf(0), muted.map { it.unreadActivityCount })
        } finally {
            // Cancelling in finally stops the holders' collectors even when an assertion fails.
            scope.cancel()
        }
    }
}
