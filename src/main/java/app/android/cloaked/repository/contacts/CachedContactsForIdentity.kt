/*
 * Concatenates two lists, with secondList's elements placed before firstList's.
 */
package app.android.cloaked.repository.contacts

internal fun <T> cachedContactsForIdentity(firstList: List<T>, secondList: List<T>) = secondList + firstList
