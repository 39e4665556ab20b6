@file:JvmName("SortIdentitiesIntoSections")

package app.android.cloaked.features.search.list

import app.android.cloaked.domain.entities.Cloak

/**
 * Filters identities by the selected filter. ALL returns the list unchanged.
 */
fun List<Cloak>.filterIdentities(
    filterBy: IdentitySearchFilterBy
): List<Cloak> {
    // Filtering keeps the original relative order; ALL returns this same list instance rather than
    // a copy.
    return when (filterBy) {
        IdentitySearchFilterBy.ALL -> this

        IdentitySearchFilterBy.EMAILS -> {
            filter {
                it.email != null
            }
        }

        IdentitySearchFilterBy.PHONE_NUMBERS -> {
            filter {
                it.phoneNumber != null
            }
        }

        IdentitySearchFilterBy.AUTHENTICATOR -> {
            filter {
                it.totpSecret != null
            }
        }

        IdentitySearchFilterBy.PASSWORDS -> {
            filter {
                // A password alone is not enough; an entry also needs a username or email to count
                // as a login.
                it.password != null && (it.username != null || it.email != null)
            }
        }
    }
}
