/*
 * Breaks ties left by the wrapped comparator by looking at each name's first character.
 */
package app.android.cloaked.features.search.list

import app.android.cloaked.domain.entities.Cloak

class NonLetterFirstComparator(private val previous: Comparator<Cloak>) : Comparator<Cloak> {
    override fun compare(a: Cloak, b: Cloak): Int {
        val result = previous.compare(a, b)

        return if (result != 0) {
            result
        } else {
            // A name that starts with a letter gives false and sorts before one that starts with a
            // digit or a symbol, so "Zed" comes before "7up".
            compareValues(
                a.name.firstOrNull()?.isLetter() != true,
                b.name.firstOrNull()?.isLetter() != true
            )
        }
    }
}
