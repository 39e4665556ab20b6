package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

/**
 * How a search criterion joins the others: OR criteria widen the match, AND criteria narrow it.
 */
enum class SearchOperand { AND, OR }

/**
 * What a cloak search matches the search text against; each criterion adds its own clause to the
 * query over RmIdentity.
 */
enum class IdentitySearchCriteria(val operand: SearchOperand) {
    EMAIL(SearchOperand.OR) {
        override fun addToQuery(query: RealmQueryBuilder, searchText: String) =
            query.contains("cloakedEmail.emailAddress", searchText)
    },
    PHONE_NUMBER(SearchOperand.OR) {
        override fun addToQuery(query: RealmQueryBuilder, searchText: String) =
            query.contains("cloakedPhone.number", searchText)
    },
    USERNAME(SearchOperand.OR) {
        override fun addToQuery(query: RealmQueryBuilder, searchText: String) =
            query.contains("storedAutoFill.userName", searchText)
    },
    NAME_OR_WEBSITE(SearchOperand.OR) {
        override fun addToQuery(query: RealmQueryBuilder, searchText: String) {
            query.contains("nickName", searchText)
            query.or()
            query.contains("websiteURL", searchText)
        }
    },
    PASSWORD(SearchOperand.OR) {
        override fun addToQuery(query: RealmQueryBuilder, searchText: String) =
            query.contains("storedPassword.password", searchText)
    },

    /**
     * Keeps only cloaks that hold at least one identifier (email, phone number, username or
     * password); it does not look at the search text.
     */
    IDENTIFIERS(SearchOperand.AND) {
        override fun addToQuery(query: RealmQueryBuilder, searchText: String) {
            query.isNotNull("cloakedEmail")
            query.or()
            query.isNotNull("cloakedPhone")
            query.or()
            query.isNotNull("storedAutoFill.userName")
            query.or()
            query.isNotNull("storedPassword")
        }
    };

    abstract fun addToQuery(query: RealmQueryBuilder, searchText: String)
}
