package app.android.cloaked.features.categories.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.category.CategoryRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class EditCategoryViewModel(
    private val categoryRepository: CategoryRepository,
    private val navigator: Navigator,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Fails fast when the screen is opened without a "category" argument; every action below
     * depends on its id.
     */
    private val category = checkNotNull(savedStateHandle.get<Category>("category"))

    val categoryName = category.name

    val isLoading = MutableStateFlow(false)

    /**
     * Shared flow with no replay: an error emitted while nothing collects is dropped.
     */
    val categoryNameError = MutableSharedFlow<RequestError>()

    val deleteCategoryError = MutableSharedFlow<RequestError>()

    /**
     * Names of every other category, excluding the one being edited, so a rename can be checked
     * against them; empty until the loader has data.
     */
    val otherCategoryNames = categoryRepository.createLoader(viewModelScope)
        .data
        .map { resource ->
            resource.data
                ?.filter { it.categoryId != category.categoryId }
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
                categoryId = category.categoryId,
            )

            // Cleared before the result is handled, so loading ends on both success and failure.
            isLoading.value = false

            deleteResult.fold(
                onSuccess = { navigator.navigateBack(null) },
                onFailure = { deleteCategoryError.emit(RequestError.toRequestError(it)) },
            )
        }
    }

    /**
     * Sends the name with surrounding whitespace trimmed; on success leaves the screen, otherwise
     * emits the error on categoryNameError.
     */
    fun onCategoryNameConfirmed(newName: String) {
        viewModelScope.launch {
            isLoading.value = true

            val updateResult = categoryRepository.updateCategoryName(
                categoryId = category.categoryId,
                categoryName = newName.trim(),
            )

            // Cleared before navigating back or emitting an error, so the flag never stays set
            // after a finished request.
            isLoading.value = false

            updateResult.fold(
                onSuccess = { navigator.navigateBack(null) },
                onFailure = { categoryNameError.emit(RequestError.toRequestError(it)) }
            )
        }
    }
}
