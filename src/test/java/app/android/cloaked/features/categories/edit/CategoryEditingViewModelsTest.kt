/*
 * Drives the category create, edit and add-to view models against a repository double that records
 * each call as a short string. It also renders the name input on its own. The view models' work
 * runs on the main looper, so each test calls idle() before reading repository.calls. The
 * delete-failure test also collects the error flow in its own coroutine. The last test renders
 * CategoryNameInput with Compose and checks that the keyboard action skips the callback for a name
 * already in use.
 */
package app.android.cloaked.features.categories.edit

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.datasource.network.base.ConnectivityError
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.CategoryId
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.categories.CategoryNameInput
import app.android.cloaked.features.categories.create.CreateCategoryViewModel
import app.android.cloaked.navigation.AppNavigator
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.category.CategoryRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.testing.fake
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Creating, renaming, deleting and filling a category reach the category repository with the
 * values the user gave; a failed delete is reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryEditingViewModelsTest {

    /**
     * Records create, rename, delete and content calls in order and answers them with success,
     * except delete when failDelete is set. The remaining members throw, so any call the tests do
     * not expect fails them.
     */
    private class RecordingCategoryRepository(private val failDelete: Boolean = false) : CategoryRepository {
        val calls = mutableListOf<String>()

        /**
         * Backed by a flow of a single empty list.
         */
        override fun getAllCategories(cacheScope: CoroutineScope) =
            SimpleCachingDataLoader<List<Category>>(flowOf(emptyList()), {}, cacheScope, false)

        override suspend fun createCategory(name: String): Result<Category> {
            calls += "create $name"
            // Returns the new category with id 9 and no identities.
            return Result.success(Category(CategoryId(9), name, emptySet()))
        }

        override suspend fun updateCategoryName(categoryId: CategoryId, name: String): Result<Unit> {
            calls += "rename ${categoryId.value} $name"
            return Result.success(Unit)
        }

        override suspend fun deleteCategory(categoryId: CategoryId): Result<Unit> {
            calls += "delete ${categoryId.value}"
            return if (failDelete) Result.failure(IOException("offline")) else Result.success(Unit)
        }

        override suspend fun setCategoryContent(categoryId: CategoryId, identityIds: Set<Long>): Result<Unit> {
            // The set is sorted before recording so the expected string does not depend on the
            // set's iteration order.
            calls += "content ${categoryId.value} ${identityIds.sorted()}"
            return Result.success(Unit)
        }

        override fun observeCategory(identityId: Long): Flow<Category?> = throw UnsupportedOperationException()
        override fun getCloaksInCategory(category: Category): Flow<List<Cloak>> = throw UnsupportedOperationException()
        override suspend fun refreshCategories(): Result<List<Category>> = throw UnsupportedOperationException()
        override suspend fun addToCategory(identityId: Long, categoryId: CategoryId): Result<Unit> = throw UnsupportedOperationException()
        override suspend fun removeFromCategory(identityId: Long, categoryId: CategoryId): Result<Unit> = throw UnsupportedOperationException()
        override suspend fun moveToNewCategory(identityId: Long, oldCategoryId: CategoryId, newCategoryId: CategoryId): Result<Unit> =
            throw UnsupportedOperationException()
    }

    // The add-to screen lists the identities from here; no identity is listed in these tests.
    private val identities = fake<IdentitiesRepository> { name, _ ->
        if (name == "observeHiddenCloaks") flowOf(emptyList<Cloak>()) else throw UnsupportedOperationException(name)
    }

    /**
     * Category 3 holding identities 1 and 2. It is the edited category in every test and the
     * starting selection of the add-to test.
     */
    private val travel = Category(CategoryId(3), "Travel", setOf(1L, 2L))

    /**
     * Runs the tasks queued on Robolectric's main looper, so the work the view models started
     * there has finished before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun createAndRenameSendTheTrimmedName() {
        val repository = RecordingCategoryRepository()

        CreateCategoryViewModel(repository, AppNavigator()).onCategoryNameConfirmed("  Work ")
        // The category to edit is read from the saved state under the key category.
        EditCategoryViewModel(repository, AppNavigator(), SavedStateHandle(mapOf("category" to travel)))
            .onCategoryNameConfirmed(" Trips ")
        idle()

        // Leading and trailing spaces are trimmed. "  Work " is sent as Work, and " Trips "
        // renames category 3 to Trips.
        assertEquals(listOf("create Work", "rename 3 Trips"), repository.calls)
    }

    @Test
    fun aFailedDeleteIsReported() = runBlocking {
        val repository = RecordingCategoryRepository(failDelete = true)
        val viewModel = EditCategoryViewModel(repository, AppNavigator(), SavedStateHandle(mapOf("category" to travel)))

        // Started undispatched so the collector is already waiting on deleteCategoryError when the
        // delete is triggered. An error emitted before it subscribed could be missed.
        val error = async(start = CoroutineStart.UNDISPATCHED) { viewModel.deleteCategoryError.first() }
        viewModel.onDeleteCategoryConfirmed()
        idle()

        // The repository's IOException reaches the screen as ConnectivityError. The timeout turns
        // a missing emission into a failure instead of a hang.
        assertEquals(ConnectivityError, withTimeout(5_000) { error.await() })
        assertEquals(listOf("delete 3"), repository.calls)
        // Loading is cleared again after the failure.
        assertEquals(false, viewModel.isLoading.value)
    }

    @Test
    fun doneSavesTheToggledSelection() {
        val repository = RecordingCategoryRepository()
        val viewModel = AddToCategoryViewModel(repository, AppNavigator(), identities, SavedStateHandle(mapOf("category" to travel)))

        // Each click toggles the item's identity id in the selection.
        fun item(id: Long) = AddToCategoryListItem(Cloak.SAMPLE.copyWithId(id), false, "Travel", false, null)
        viewModel.onItemClicked(item(2))
        viewModel.onItemClicked(item(5))
        viewModel.onDoneClicked()
        idle()

        // Starting from Travel's {1, 2}, clicking 2 removes it and clicking 5 adds it, so Done
        // saves {1, 5} in a single call.
        assertEquals(listOf("content 3 [1, 5]"), repository.calls)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theKeyboardsDoneDoesNotConfirmAnExistingName() = runComposeUiTest {
        val confirmed = mutableListOf<String>()
        // existingCategoryNames holds Travel, so typing it exactly makes the name a duplicate.
        setContent { CategoryNameInput({ confirmed += it }, existingCategoryNames = listOf("Travel")) }

        onNode(hasSetTextAction()).performTextInput("Travel")
        onNode(hasSetTextAction()).performImeAction()

        // The IME action with a duplicate name never reaches the callback.
        assertEquals(emptyList<String>(), confirmed)
    }
}
