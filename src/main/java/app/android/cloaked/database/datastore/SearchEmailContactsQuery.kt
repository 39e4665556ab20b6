/*
 * Filters email contacts to approved ones whose first, last or cloaked name contains the search
 * text.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

class SearchEmailContactsQuery(private val searchText: String) : (RealmQueryBuilder) -> Unit {
    override fun invoke(filter: RealmQueryBuilder) {
        filter.run {
            equalTo("approved", "status")
            and()
            // The group keeps the three or-tests together, so approved status applies to every
            // match; cloakedName ignores case.
            beginGroup()
            contains("firstName", searchText)
            or()
            contains("lastName", searchText)
            or()
            contains("cloakedName", searchText, caseSensitive = false)
            endGroup()
        }
    }
}
