/*
 * Puts identities with empty names after named ones, because false sorts before true.
 */
package app.android.cloaked.features.search.list

import app.android.cloaked.domain.entities.Cloak

class NameEmptyComparator : Comparator<Cloak> {
    override fun compare(a: Cloak, b: Cloak): Int {
        return compareValues(a.name.isEmpty(), b.name.isEmpty())
    }
}
