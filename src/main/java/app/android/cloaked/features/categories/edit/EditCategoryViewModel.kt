/*
 * Backs the edit-category screen, reading the category to edit from saved state and exposing its
 * name, a loading flag, two error streams and the names of all other categories. A rename or
 * delete calls the repository inside viewModelScope, sets isLoading to true for the length of that
 * call, then navigates back on success or emits a RequestError on failure. The remaining handlers
 * only navigate.
 */
package app.android.cloaked.features.categories.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.category.CategoryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
internal class EditCategoryViewModel @Inject constructor(
    private val categoryRepository: CategoryRepository,
    private val navigator: Navigator,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException when the "category" argument is missing, so the
     * view model cannot be built without it.
     */
    private val category = checkNotNull(savedStateHandle.get<Category>("category"))

    val categoryName = category.name

    val isLoading = MutableStateFlow(false)

    /**
     * With no replay, an error emitted while no collector is subscribed is dropped rather than
     * kept for later.
     */
    val categoryNameError = MutableSharedFlow<RequestError>()

    val deleteCategoryError = MutableSharedFlow<RequestError>()

    /**
     * SharingStarted.Eagerly starts collecting as soon as the view model is built. Null data
     * becomes an empty list. Example: categories A (id 1) and B (id 2), editing id 1, gives ["B"].
     */
    val otherCategoryNames = categoryRepository.getAllCategories(viewModelScope)
        .data
        .map { resource ->
            resource.data
                ?.filter { it.id != category.id }
                ?.map { it.name } ?: emptyList()
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Deletes this category upon confirmation from the user.
     */
    fun onDeleteCategoryConfirmed() {
        viewModelScope.launch {
            isLoading.value = true

            val deleteResult = categoryRepository.deleteCategory(
                categoryId = category.id,
            )

            // Reset before fold, so the flag is false on both success and failure.
            isLoading.value = false

            deleteResult.fold(
                onSuccess = { navigator.navigateBack(null) },
                onFailure = { deleteCategoryError.emit(RequestError.toRequestError(it)) },
            )
        }
    }

    fun onCategoryNameConfirmed(newName: String) {
        viewModelScope.launch {
            isLoading.value = true

            val updateResult = categoryRepository.updateCategoryName(
                categoryId = category.id,
                name = newName.trim(),
            )

            isLoading.value = false

            updateResult.fold(
                onSuccess = { navigator.navigateBack(null) },
                onFailure = { categoryNameError.emit(RequestError.toRequestError(it)) }
            )
        }
    }

    /**
     * A cancelled delete closes the sheet, as the sheet leaves the choice to the view model.
     */
    fun onDeleteCancelled() {
        navigator.navigateBack(null)
    }

    /**
     * Opens the add-to-category screen for this category, where its identities are picked.
     */
    fun onEditContentsClicked() {
        navigator.navigate(Destination.AddToCategory(category))
    }
}
