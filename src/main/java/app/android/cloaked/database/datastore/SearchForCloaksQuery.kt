/*
 * Builds the search filter from criteria that each apply the same search text. Criteria are split
 * by operand: OR ones are joined with OR, AND ones with AND, and each criterion is wrapped in its
 * own parentheses. Criteria with any other operand are dropped, and an empty list appends nothing.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class SearchForCloaksQuery(
    private val searchText: String,
    private val searchCriteria: List<IdentitySearchCriteria>
) : (RealmQueryBuilder) -> Unit {

    override fun invoke(query: RealmQueryBuilder) {
        with(query) {
            val criteriaRelatedToOR = searchCriteria.filter { it.operand == SearchOperand.OR }
            val criteriaRelatedToAND = searchCriteria.filter { it.operand == SearchOperand.AND }

            // The OR group gets outer parentheses only when AND criteria follow. That makes the
            // AND bind to the whole OR group, not just its last member.
            if (criteriaRelatedToOR.isNotEmpty()) {
                if (criteriaRelatedToAND.isNotEmpty()) {
                    append("(")
                }
                criteriaRelatedToOR.forEachIndexed { index, orRelatedCriteria ->
                    append("(")
                    orRelatedCriteria.addToQuery(query, searchText)
                    append(")")
                    // The joiner is skipped after the last item, so n criteria get n-1 ORs.
                    if (index < criteriaRelatedToOR.lastIndex)
                        append("OR")
                }
                if (criteriaRelatedToAND.isNotEmpty())
                    append(")")
            }

            // Example: OR criteria A and B with AND criterion C give ( (A) OR (B) ) AND ( (C) ).
            // With only A and B the result is (A) OR (B).
            if (criteriaRelatedToAND.isNotEmpty()) {
                if (criteriaRelatedToOR.isNotEmpty()) {
                    append("AND")
                    append("(")
                }
                criteriaRelatedToAND.forEachIndexed { index, andRelatedCriteria ->
                    append("(")
                    andRelatedCriteria.addToQuery(query, searchText)
                    append(")")
                    if (index < criteriaRelatedToAND.lastIndex)
                        append("AND")
                }
                if (criteriaRelatedToOR.isNotEmpty())
                    append(")")
            }
        }
    }
}
