@file:JvmName("SortIdentitiesIntoSections")

package app.android.cloaked.features.search.list

import app.android.cloaked.domain.entities.Cloak

/**
 * Filters identities by the selected filter. All returns the list unchanged.
 */
fun List<Cloak>.filterIdentities(
    filterBy: IdentitySearchFilterBy
): List<Cloak> {
    // Filtering keeps the original relative order; All returns this same list instance rather than
    // a copy.
    return when (filterBy) {
        IdentitySearchFilterBy.All -> this

        IdentitySearchFilterBy.Email -> {
            filter {
                it.email != null
            }
        }

        IdentitySearchFilterBy.Phone -> {
            filter {
                it.phoneNumber != null
            }
        }

        IdentitySearchFilterBy.Passcode -> {
            filter {
                it.totpSecret != null
            }
        }

        IdentitySearchFilterBy.Login -> {
            filter {
                // A password alone is not enough; an entry also needs a username or email to count
                // as a login.
                it.password != null && (it.username != null || it.email != null)
            }
        }
    }
}
