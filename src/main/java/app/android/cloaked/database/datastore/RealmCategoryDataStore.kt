/*
 * Maps Category domain objects to and from RmCategory records stored in Realm, with every change
 * going through realmExecutor.write and every read through find, findFirst or a flow query. Each
 * edit first looks up the record by id inside the write block, then changes that record in place.
 * When no record has the id, the edit is skipped. The observe methods emit a new list whenever
 * matching records change.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.copyAllToRealm
import app.android.cloaked.database.copyToRealmUpdating
import app.android.cloaked.database.findFirstUpdateable
import app.android.cloaked.database.model.RmCategory
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.CategoryId
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class RealmCategoryDataStore @Inject constructor(
    private val realmExecutor: RealmExecutor,
) : CategoryDataStore {
    /**
     * No sort is applied here, unlike observeAllCategories, so order is whatever find returns.
     */
    override suspend fun loadCategories(): List<Category> {
        return realmExecutor.find(RmCategory::class)
            .map { it.toCategory() }
    }

    override fun observeAllCategories(): Flow<List<Category>> =
        realmExecutor.buildFlowQuery(RmCategory::class) {
            // Sorting by id keeps the order of emitted lists stable between updates.
            sort("id", direction = Sort.ASCENDING)
        }.map { resultsChange ->
            resultsChange.list.map { it.toCategory() }
        }

    override suspend fun insertCategories(categories: List<Category>) {
        realmExecutor.write {
            val rmCategories = categories.map { it.toRealmCategory() }
            // Deleting before copying in the same write leaves exactly the given categories
            // stored; an empty list clears them all.
            delete(RmCategory::class)
            copyAllToRealm(rmCategories)
        }
    }

    override suspend fun saveCategory(category: Category) {
        realmExecutor.write { copyToRealmUpdating(category.toRealmCategory()) }
    }

    override suspend fun assignIdentitiesToCategory(categoryId: Long, identityIds: Set<Long>) {
        realmExecutor.write {
            // The given set replaces the whole identityIds list rather than merging into it.
            findCategory(CategoryId(categoryId))?.identityIds = identityIds.toRealmList()
        }
    }

    override suspend fun setCategoryForIdentity(categoryId: CategoryId, identityId: Long) {
        realmExecutor.write {
            val category = findCategory(categoryId)
            // The list is copied, changed and written back; a duplicate is appended again, e.g.
            // [3, 5] plus 5 stores [3, 5, 5], which toCategory reads back as {3, 5}.
            val categoryEntryList = category?.identityIds?.toMutableList()
            category?.identityIds = (categoryEntryList?.apply {
                add(identityId)
            } ?: emptyList()).toRealmList()
        }
    }

    override fun getCategoryForIdentity(identityId: Long): Flow<Category?> =
        realmExecutor.buildFlowQuery(RmCategory::class) {
            // Matches records whose identityIds contain identityId; only the first match is
            // emitted, or null when none match.
            appendComparison(identityId, "IN identityIds", true)
        }.map { resultsChange ->
            resultsChange.list.firstOrNull()?.toCategory()
        }

    suspend fun getCategory(id: CategoryId): Category? {
        return realmExecutor.findFirst(RmCategory::class) {
            equalTo(id.value, "id")
        }?.toCategory()
    }

    override suspend fun renameCategory(categoryId: CategoryId, name: String) {
        realmExecutor.write { findCategory(categoryId)?.name = name }
    }

    override suspend fun deleteCategory(categoryId: CategoryId) {
        realmExecutor.write { findCategory(categoryId)?.let { delete(it) } }
    }

    override suspend fun removeIdentityFromCategory(categoryId: CategoryId, identityId: Long) {
        realmExecutor.write {
            val category = findCategory(categoryId)
            val categoryEntryList = category?.identityIds?.toMutableList()
            category?.identityIds = (categoryEntryList?.apply {
                // remove drops only the first occurrence, so [5, 5] minus 5 still stores [5].
                remove(identityId)
            } ?: emptyList()).toRealmList()
        }
    }

    private fun MutableRealm.findCategory(id: CategoryId): RmCategory? {
        // Runs inside the caller's write block so the returned record can be modified.
        return findFirstUpdateable<RmCategory> {
            equalTo(id.value, "id")
        }
    }

    private fun RmCategory.toCategory(): Category {
        return Category(
            id = CategoryId(id),
            name = name,
            identityIds = identityIds.toSet()
        )
    }

    private fun Category.toRealmCategory() = RmCategory().apply {
        id = this@toRealmCategory.id.value
        name = this@toRealmCategory.name
        identityIds = this@toRealmCategory.identityIds.toRealmList()
    }
}
