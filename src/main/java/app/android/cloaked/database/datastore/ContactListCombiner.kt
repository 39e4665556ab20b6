package app.android.cloaked.database.datastore

class ContactListCombiner {
    // The second list comes first in the combined result.
    fun combine(firstList: List<*>, secondList: List<*>): List<*> {
        // If either list is empty, the result has the same elements as the other list.
        return secondList + firstList
    }
}
