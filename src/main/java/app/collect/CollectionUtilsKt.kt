package app.collect

import lists.ScopeList
import scope.Scope

// Adds the elements to a LinkedHashSet receiver in place, otherwise returns a new set.
infix fun <T> Collection<T>?.plus(collection: Collection<T>): Collection<T>? {
    // An empty argument returns the receiver unchanged, including null, so no set is allocated.
    if (collection.isEmpty()) {
        return this
    }
    // A null receiver returns the argument itself, not a copy; a later plus on it mutates that
    // argument if it is a LinkedHashSet.
    if (this == null) {
        return collection
    } else {
        return if (this is java.util.LinkedHashSet<*>) {
            (this as java.util.LinkedHashSet<T>).addAll(collection);
            this
        } else {
            (LinkedHashSet<T>(this)).apply { addAll(collection) }
        }
    }
}

// Drops null entries and the empty scope.
fun filterScopes(scopes: ArrayList<Scope?>): ScopeList<Scope> {
    val result = ScopeList<Scope>()

    scopes.forEach { if (it != null && it != Scope.Empty) result.add(it) }

    return result
}
