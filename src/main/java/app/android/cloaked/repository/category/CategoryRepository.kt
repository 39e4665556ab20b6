package app.android.cloaked.repository.category

import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface CategoryRepository {
    /**
     * Each call creates a new loader that runs in the supplied scope.
     */
    fun createCategoriesLoader(scope: CoroutineScope): SimpleCachingDataLoader
    suspend fun getCategories(): Result<List<Category>>
    fun observeCategory(categoryId: Long): Flow<Category?>
    suspend fun createCategory(name: String): Result<Category>
    suspend fun renameCategory(categoryId: Long, name: String): Result<Unit>
    suspend fun deleteCategory(categoryId: Long): Result<Unit>
    suspend fun addCloakToCategory(cloakId: Long, categoryId: Long): Result<Unit>
    suspend fun removeCloakFromCategory(cloakId: Long, categoryId: Long): Result<Unit>
    fun observeCloaksInCategory(category: Category): Flow<List<Cloak>>
    /**
     * Takes a Set, so the same cloak ID cannot be passed twice in one call.
     */
    suspend fun addCloaksToCategory(categoryId: Long, cloakIds: Set<Long>): Result<Unit>
    /**
     * Needs both the source and the target category ID, not only the target.
     */
    suspend fun moveCloakToCategory(
        cloakId: Long,
        fromCategoryId: Long,
        toCategoryId: Long,
    ): Result<Unit>
}
