@file:JvmName("SortIdentitiesIntoSections")

package app.android.cloaked.features.search.list

import app.android.cloaked.common.DateTimeProvider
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

/**
 * Splits identities into the list's sections for the sorting type: newest first under today,
 * yesterday and then month headers, or by name under letter headers, with names that don't start
 * with a letter under '#' and nameless ones last.
 */
internal fun List<Cloak>.sortIntoSections(
    sortBy: IdentitySearchSortBy,
    dateTimeProvider: DateTimeProvider
): List<IdentitiesSection> {
    return when (sortBy) {
        IdentitySearchSortBy.RECENT -> {
            val today = dateTimeProvider.getToday()
            val yesterday = today.minusDays(1)
            sortedWith(UpdatedAtDescendingComparator())
                .groupBy {
                    val date = it.updatedAt.toLocalDate()
                    if (date == today || date == yesterday) {
                        IdentitiesSectionHeader.Date(date)
                    } else {
                        IdentitiesSectionHeader.Month(date.month, date.year)
                    }
                }
                .map { (header, items) -> IdentitiesSection(header, items) }
        }

        IdentitySearchSortBy.ALPHABETICAL -> {
            sortedWith(CaseInsensitiveNameComparator(NonLetterFirstComparator(NameEmptyComparator())))
                .groupBy {
                    val first = it.name.firstOrNull()
                    IdentitiesSectionHeader.Alphabetic(
                        if (first != null && first.isLetter()) first.uppercaseChar() else '#'
                    )
                }
                .map { (header, items) -> IdentitiesSection(header, items) }
        }
    }
}
