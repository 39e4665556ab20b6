package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * Request body carrying only the new category's name.
 */
data class CreateCategoryRequest(
    @b_2("name")
    val name: String
)
