/*
 * Sorts identities newest first by swapping the arguments to compareValues on updatedAt.
 */
package app.android.cloaked.features.search.list

import app.android.cloaked.domain.entities.Cloak

class UpdatedAtDescendingComparator : Comparator<Cloak> {
    override fun compare(a: Cloak, b: Cloak): Int {
        return compareValues(b.updatedAt, a.updatedAt)
    }
}
