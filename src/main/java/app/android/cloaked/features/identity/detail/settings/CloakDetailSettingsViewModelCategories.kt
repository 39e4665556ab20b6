package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.repository.category.CategoryRepository

// The result is ignored; failures are not reported here.
private suspend fun loadCategories(repository: CategoryRepository) {
    repository.fetchCategories()
}
