/*
 * Backs the create-category screen. It exposes the cached categories as a list state. On
 * confirmation it trims the name and asks the repository to create it, setting the loading flag
 * around the call. A failure is emitted as a request error. On success it navigates back and posts
 * the result under RESULT_KEY.
 */
package app.android.cloaked.features.categories.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.category.CategoryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Key under which the created category result is handed to the navigator for the previous screen.
 */
const val RESULT_KEY = "create_category_success"

@HiltViewModel
class CreateCategoryViewModel @Inject constructor(
    private val categoryRepository: CategoryRepository,
    private val navigator: Navigator,
) : ViewModel() {
    val loading = MutableStateFlow(false)

    // Cached categories as a plain list; a resource without data becomes an empty list.
    val existingCategories: StateFlow<List<Category>> by
        lazy {
            // Because of lazy, loading starts on first access; Eagerly then keeps it collected for
            // the view model's lifetime.
            val loader = categoryRepository.getAllCategories(viewModelScope)
            loader.data
                .map { it.data ?: emptyList() }
                .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
        }

    /**
     * With no replay, an error emitted while nothing collects is not kept.
     */
    val errors = MutableSharedFlow<RequestError>()

    fun onCategoryNameConfirmed(categoryName: String) {
        viewModelScope.launch {
            loading.value = true
            val name = categoryName.trim()
            val result = categoryRepository.createCategory(name)
            loading.value = false
            result
                .onFailure { errors.emit(RequestError.fromThrowable(it)) }
                .onSuccess {
                    navigator.back(null)
                    navigator.setResult(NavigationResult(RESULT_KEY, it))
                }
        }
    }
}
