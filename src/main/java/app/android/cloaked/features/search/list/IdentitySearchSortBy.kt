/*
 * The two sort orders of the identity list.
 */
package app.android.cloaked.features.search.list

/**
 * Order of the identity list; the name is what the sort preference stores.
 */
enum class IdentitySearchSortBy {
    ALPHABETICAL,
    RECENT;

    companion object {
        /**
         * valueOf throws IllegalArgumentException for a name that matches no entry exactly.
         */
        fun fromString(value: String): IdentitySearchSortBy = valueOf(value)
    }
}
