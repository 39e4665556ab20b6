package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.CategoryId
import kotlinx.coroutines.flow.Flow

/**
 * Access to categories and category assignments.
 */
interface CategoryDataStore {

    /**
     * Saves a category.
     */
    suspend fun saveCategory(category: Category)

    /**
     * Renames an existing category.
     */
    suspend fun renameCategory(id: CategoryId, newName: String)

    /**
     * Deletes a category by id.
     */
    suspend fun deleteCategory(id: CategoryId)

    /**
     * Observes all categories.
     */
    fun observeAllCategories(): Flow<List<Category>>

    /**
     * Observes the category assignment for an identity, if any.
     */
    fun getCategoryForIdentity(identityId: Long): Flow<Category?>

    /**
     * Assigns an identity to a category.
     */
    suspend fun setCategoryForIdentity(categoryId: CategoryId, identityId: Long)

    /**
     * Removes an assignment for a single identity.
     */
    suspend fun removeIdentityFromCategory(categoryId: CategoryId, identityId: Long)

    /**
     * Retrieves all categories
     */
    suspend fun loadCategories(): List<Category>

    /**
     * Assigns multiple identities to a category in one batch.
     */
    suspend fun assignIdentitiesToCategory(categoryId: Long, identityIds: Set<Long>)

    /**
     * Inserts or updates categories in bulk.
     */
    suspend fun insertCategories(categories: List<Category>)
}
