package app.android.cloaked.features.categories

import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.CategoryId
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakThumbnail
import app.android.cloaked.domain.entities.IdentityWithUnreadCount
import app.android.cloaked.domain.entities.UnreadCount
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class CategoryItemsTest {
    private fun identity(id: Long, name: String, updatedAt: LocalDateTime, createdAt: LocalDateTime = updatedAt, unread: Int = 0) =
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
                share = null,
            ),
            unreadCount = UnreadCount(id, unread, unread, 0, 0, 0),
        )

    private val now = LocalDateTime.now()

    @Test
    fun customCategoryItemsCarryTheCategoryUnreadCountsAndNewFlag() {
        val category = Category(CategoryId(7), "Shopping", setOf(1L, 2L))
        val items = listOf(
            identity(1, "Fresh", now, createdAt = now.minusHours(2), unread = 3),
            identity(2, "Old", now, createdAt = now.minusDays(3), unread = 5),
        ).buildCategoryItems(customCategory = category, staticCategoryType = null, showUnreadCount = false)

        assertEquals(listOf(CategoryId(7), CategoryId(7)), items.map { (it as CustomCategoryItemUiModel).categoryId })
        assertEquals(listOf(true, false), items.map { it.isNew })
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

        assertEquals(listOf(4L, 2L, 3L, 1L), sorted.map { it.identity.id })
    }
}
