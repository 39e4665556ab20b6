/*
 * Orders identities by name with case ignored, but only after the wrapped comparator finds them
 * equal.
 */
package app.android.cloaked.features.search.list

import app.android.cloaked.domain.entities.Cloak

import java.util.Locale

class CaseInsensitiveNameComparator(private val previous: Comparator<Cloak>) : Comparator<Cloak> {
    override fun compare(a: Cloak, b: Cloak): Int {
        val previousResult = previous.compare(a, b)
        return if (previousResult != 0) {
            previousResult
        } else {
            // Locale.ROOT keeps the lowercasing the same in every device language, so "apple"
            // sorts before "Banana".
            compareValues(
                a.name.lowercase(Locale.ROOT),
                b.name.lowercase(Locale.ROOT)
            )
        }
    }
}
