/*
 * Gson model of one paginated list response: total count, neighbouring page links and nullable
 * results.
 */
package app.android.cloaked.datasource.network.base

import com.google.gson.annotations.SerializedName

data class PageResponse<T>(
    @SerializedName("count")
    val totalCount: Int,

    @SerializedName("next")
    val nextPage: String?,

    @SerializedName("previous")
    val previousPage: String?,

    @SerializedName("results")
    val results: List<T>?
) {

    /**
     * A blank next link counts as the last page, just like a null one.
     */
    fun hasNextPage(): Boolean {
        return nextPage.isNullOrBlank().not()
    }
}
