/*
 * Declares category operations. Callers can observe the category of one identity, load every
 * category through a caching loader bound to a caller-supplied scope, and list the cloaks in a
 * category. Suspend mutations report failure through Result instead of throwing. Categories are
 * keyed by CategoryId, while identities and cloaks are plain Long ids.
 */
package app.android.cloaked.repository.category

import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.CategoryId
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface CategoryRepository {
    fun observeCategory(identityId: Long): Flow<Category?>
    /**
     * The returned loader runs in cacheScope, which the caller supplies.
     */
    fun getAllCategories(cacheScope: CoroutineScope): SimpleCachingDataLoader<List<Category>>
    fun getCloaksInCategory(category: Category): Flow<List<Cloak>>
    suspend fun refreshCategories(): Result<List<Category>>
    suspend fun addToCategory(identityId: Long, categoryId: CategoryId): Result<Unit>
    suspend fun updateCategoryName(categoryId: CategoryId, name: String): Result<Unit>
    suspend fun removeFromCategory(identityId: Long, categoryId: CategoryId): Result<Unit>
    suspend fun deleteCategory(categoryId: CategoryId): Result<Unit>
    /**
     * Both the current and the target category are passed, so the identity can be taken out of one
     * and put into the other.
     */
    suspend fun moveToNewCategory(identityId: Long, oldCategoryId: CategoryId, newCategoryId: CategoryId): Result<Unit>
    /**
     * identityIds is the full desired content of the category, not a list of changes.
     */
    suspend fun setCategoryContent(categoryId: CategoryId, identityIds: Set<Long>): Result<Unit>
    suspend fun createCategory(name: String): Result<Category>
}
