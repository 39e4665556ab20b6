/*
 * Backs the screen that assigns a cloak to a category. The cloak id, cloak name and current
 * category id come from the navigation arguments in SavedStateHandle, and categories exposes every
 * category from the repository as a state flow. On a selection, onCategorySelected calls the
 * repository in viewModelScope and toggles isAssigning around the call. Success posts an
 * AssignCategorySuccessResult and navigates back; failure is sent through errors.
 */
package app.android.cloaked.features.categories.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.CategoryId
import app.android.cloaked.navigation.categoryIdArgument
import app.android.cloaked.navigation.identityIdArgument
import app.android.cloaked.navigation.identityNameArgument
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.category.CategoryRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AssignCategoryViewModel @Inject constructor(
    private val categoryRepository: CategoryRepository,
    private val navigator: Navigator,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing id argument throws here, so the ViewModel cannot be built without it.
     */
    private val cloakId: Long = savedStateHandle[identityIdArgument.name]
        ?: throw IllegalStateException("Required value was null.")
    private val cloakName: String = savedStateHandle[identityNameArgument.name] ?: ""
    /**
     * Chooses the branch in onCategorySelected: null calls addToCategory, and any id calls
     * moveToNewCategory with it as the old category.
     */
    val selectedId: CategoryId? = savedStateHandle[categoryIdArgument.name]

    /**
     * A null payload becomes an empty list. Lazily starts collecting on the first subscriber and
     * keeps collecting for the life of viewModelScope, and the value is empty until data arrives.
     */
    val categories =
        categoryRepository.getAllCategories(viewModelScope).data
            .map { it.data ?: emptyList() }
            .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Set to true before the repository call and back to false once it returns, on success and on
     * failure alike.
     */
    val isAssigning = MutableStateFlow(false)
    val errors: UiEventsFlow<RequestError> = UiEventsFlow()

    /**
     * Assigns the cloak to [category]. When the cloak already has a category, it is moved from
     * that category instead. On success the result is posted and the screen navigates back;
     * on failure the error is emitted to [errors].
     */
    fun onCategorySelected(category: Category) {
        viewModelScope.launch {
            isAssigning.value = true
            val result =
                if (selectedId == null) {
                    categoryRepository.addToCategory(cloakId, category.id)
                } else {
                    categoryRepository.moveToNewCategory(
                        identityId = cloakId,
                        oldCategoryId = selectedId,
                        newCategoryId = category.id
                    )
                }
            isAssigning.value = false
            // The flag is cleared before this check, so both the success path and the error path
            // see it as false.
            val error = result.exceptionOrNull()
            // Only a null error counts as success; any error is converted with
            // RequestError.toRequestError and emitted to errors.
            if (error == null) {
                navigator.setResult(
                    NavigationResult(
                        resultKey = "move_to_category_success",
                        result = AssignCategorySuccessResult(
                            cloakName = cloakName,
                            newCategoryName = category.name,
                            newCategoryId = category.id
                        )
                    )
                )
                // The result is set before navigating back, so it is posted before this screen is
                // left.
                navigator.navigateBack(null)
            } else errors.emit(RequestError.toRequestError(error))
        }
    }

}
