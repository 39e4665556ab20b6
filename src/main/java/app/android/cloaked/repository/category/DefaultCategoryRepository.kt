/*
 * Keeps categories in sync between the category API and the local category store. Every mutation
 * calls the server first and writes to the local store only after the call returns without
 * throwing. As a result, a failed request leaves local data untouched and comes back as a logged,
 * failed Result. Reads come from the local stores as flows. getAllCategories wraps that flow in a
 * loader that refetches through refreshCategories only when shouldRefresh reports the data as
 * stale. lastRefreshTime is the state shared between these parts.
 */
package app.android.cloaked.repository.category

import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.database.datastore.CategoryDataStore
import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.RealmCategoryDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.datasource.network.api.CategoryAPI
import app.android.cloaked.datasource.network.base.toLoadedPageData
import app.android.cloaked.datasource.network.models.CreateCategoryRequest
import app.android.cloaked.datasource.network.models.EditCategoryContentRequest
import app.android.cloaked.datasource.network.models.MoveToCategoryRequest
import app.android.cloaked.datasource.network.models.UpdateCategoryRequest
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.CategoryId
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.base.fetchDataInPages
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject

internal class DefaultCategoryRepository @Inject constructor(
    categoryAPI: CategoryAPI,
    categoryDataStore: RealmCategoryDataStore,
    cloakDataStore: RealmCloakDataStore,
    dateTimeProvider: DefaultDateTimeProvider,
): CategoryRepository {
    /**
     * The constructor takes the concrete Realm and default implementations for injection, and
     * these fields hold them as their interfaces.
     */
    private val categoryApi: CategoryAPI = categoryAPI
    private val categoryDataStore: CategoryDataStore = categoryDataStore
    private val cloakDataStore: CloakDataStore = cloakDataStore
    private val dateTimeProvider: DateTimeProvider = dateTimeProvider

    /**
     * Stays null until the first successful refresh, and lives only in memory for this instance.
     */
    private var lastRefreshTime: ZonedDateTime? = null

    override fun observeCategory(identityId: Long) = categoryDataStore.getCategoryForIdentity(identityId)

    override fun getAllCategories(cacheScope: CoroutineScope): SimpleCachingDataLoader<List<Category>> {
        return SimpleCachingDataLoader(
            categoryDataStore.observeAllCategories(),
            {
                // getOrThrow turns a failed refresh into an exception, so the loader sees the
                // error instead of a silent no-op.
                if (shouldRefresh()) {
                    refreshCategories().getOrThrow()
                }
            },
            cacheScope,
            true
        )
    }

    override fun getCloaksInCategory(category: Category): Flow<List<Cloak>> =
        cloakDataStore.getCloaksByIds(category.identityIds)

    /**
     * Fetches every page of populated categories, 100 per request, and converts each into a
     * Category. Converting identityIds to a set collapses duplicates. The whole list is then
     * inserted locally.
     */
    override suspend fun refreshCategories(): Result<List<Category>> {
        return runCatching {
            fetchDataInPages {
                categoryApi.getPopulatedCategories(page = it, pageSize = 100).toLoadedPageData { it }
            }.map {
                Category(
                    id = CategoryId(it.id),
                    name = it.name,
                    identityIds = it.identityIds.toSet()
                )
            }.also { categories ->
                categoryDataStore.insertCategories(categories)
                // Set only after the insert succeeds, so a failed fetch or insert leaves the old
                // time and the next load retries.
                lastRefreshTime = dateTimeProvider.getNow()
            }
        }.onFailure {
            Timber.e(it, "Failed to refresh categories")
        }
    }

    override suspend fun addToCategory(
        identityId: Long,
        categoryId: CategoryId
    ): Result<Unit> {
        return runCatching {
            // Only this one identity is sent to the server. The local assignment below runs only
            // if the call returns normally.
            categoryApi.detachIdentitiesFromCategory(
                categoryId = categoryId.value,
                request = EditCategoryContentRequest(
                    identityIds = setOf(identityId)
                )
            )
            categoryDataStore.setCategoryForIdentity(categoryId, identityId)
        }.onFailure {
            Timber.e(it, "Failed to add to category")
        }
    }

    override suspend fun updateCategoryName(
        categoryId: CategoryId,
        name: String
    ): Result<Unit> {
        // The server is renamed first, and the local store is renamed only if that call does not
        // throw.
        return runCatching {
            categoryApi.updateCategory(
                categoryId = categoryId.value,
                request = UpdateCategoryRequest(
                    name = name
                )
            )
            categoryDataStore.renameCategory(categoryId, name)
        }.onFailure {
            Timber.e(it, "Failed to update category name")
        }
    }

    override suspend fun removeFromCategory(
        identityId: Long,
        categoryId: CategoryId
    ): Result<Unit> {
        // The identity is removed on the server first, then from the local category.
        return runCatching {
            categoryApi.removeIdentitiesFromCategory(
                categoryId = categoryId.value,
                request = EditCategoryContentRequest(
                    identityIds = setOf(identityId)
                )
            )
            categoryDataStore.removeIdentityFromCategory(categoryId, identityId)
        }.onFailure {
            Timber.e(it, "Failed to remove from category")
        }
    }

    override suspend fun deleteCategory(categoryId: CategoryId): Result<Unit> {
        return runCatching {
            // The response status is checked explicitly, and an HttpException is thrown for any
            // non-success status. That skips the local delete and turns into a failed Result.
            categoryApi.deleteCategory(categoryId.value).also { response ->
                if (!response.raw().isSuccessful) {
                    throw HttpException(response)
                }
            }
            categoryDataStore.deleteCategory(categoryId)
        }.onFailure {
            Timber.e(it, "Failed to delete category")
        }
    }

    override suspend fun moveToNewCategory(
        identityId: Long,
        oldCategoryId: CategoryId,
        newCategoryId: CategoryId
    ): Result<Unit> {
        return runCatching {
            // The server move carries both category ids. The local store then removes the identity
            // from the old category before assigning it to the new one.
            categoryApi.moveIdentitiesToCategory(
                request = MoveToCategoryRequest(
                    identityIds = listOf(identityId),
                    currentCategoryId = oldCategoryId,
                    newCategoryId = newCategoryId
                )
            )

            categoryDataStore.removeIdentityFromCategory(oldCategoryId, identityId)
            categoryDataStore.setCategoryForIdentity(newCategoryId, identityId)
        }.onFailure {
            Timber.e(it, "Failed to move item to different category")
        }
    }

    override suspend fun setCategoryContent(
        categoryId: CategoryId,
        identityIds: Set<Long>
    ): Result<Unit> {
        // Works out the difference between the stored content and the desired set, sends only the
        // non-empty parts to the server, then rewrites the local store. Example: target A holds
        // {1,2} and B holds {3}, and the desired set is {2,3}. That gives add {3} and remove {1}.
        // Identity 3 is found in B, so B becomes {} and A becomes {2,3}.
        return runCatching {
            val categories = categoryDataStore.loadCategories()
            // first throws NoSuchElementException when the category is not stored locally, which
            // ends as a failed Result before any server call.
            val category = categories.first { it.id == categoryId }
            val oldIdentityIds = category.identityIds

            val identitiesToAdd = identityIds - oldIdentityIds
            val identitiesToRemove = oldIdentityIds - identityIds

            if (identitiesToAdd.isNotEmpty()) {
                categoryApi.detachIdentitiesFromCategory(
                    categoryId = categoryId.value,
                    request = EditCategoryContentRequest(identityIds = identitiesToAdd)
                )
            }

            if (identitiesToRemove.isNotEmpty()) {
                categoryApi.removeIdentitiesFromCategory(
                    categoryId = categoryId.value,
                    request = EditCategoryContentRequest(identityIds = identitiesToRemove)
                )
            }

            // Identities being added that already sit in another category are grouped by the first
            // category that holds them. Each such category is stored again without them, so
            // locally an identity ends up in only the target.
            val identitiesInOtherCategories = identitiesToAdd.filter { identity ->
                categories.any { identity in it.identityIds }
            }.groupBy {
                categories.first { category -> it in category.identityIds }
            }

            identitiesInOtherCategories.forEach { (category, identityIds) ->
                categoryDataStore.assignIdentitiesToCategory(
                    category.id.value,
                    identityIds = category.identityIds - identityIds.toSet()
                )
            }
            // Runs only after both server calls succeed.
            categoryDataStore.assignIdentitiesToCategory(categoryId.value, identityIds)
        }.onFailure {
            Timber.e(it, "Failed to add identities to category")
        }
    }

    override suspend fun createCategory(name: String): Result<Category> {
        // The server assigns the id. The new category starts with no identities and is saved
        // locally only after the request returns.
        return runCatching {
            categoryApi.createCategory(
                CreateCategoryRequest(name = name)
            ).let {
                Category(
                    id = CategoryId(it.id),
                    name = it.name,
                    identityIds = emptySet()
                )
            }.also {
                categoryDataStore.saveCategory(it)
            }
        }.onFailure {
            Timber.e(it, "Failed to create category")
        }
    }

    // Refresh when nothing was loaded yet or the last refresh is older than five minutes
    private fun shouldRefresh(): Boolean {
        val lastRefresh = lastRefreshTime
        // Example: with a last refresh at 10:00, a check at 10:04 compares 09:59 and skips the
        // refresh. At exactly 10:05 it compares 10:00, which is not after 10:00, so it still
        // skips. At 10:06 it compares 10:01 and refreshes.
        return lastRefresh == null || dateTimeProvider.getNow().minusMinutes(5).isAfter(lastRefresh)
    }
}
