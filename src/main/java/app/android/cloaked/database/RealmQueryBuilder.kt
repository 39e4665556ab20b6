/*
 * Accumulates a Realm Query Language filter as text with numbered placeholders, alongside a
 * matching list of argument values, and then hands both to realm.query. Callers append clauses in
 * reading order and insert and(), or(), not() and group brackets themselves, because nothing adds
 * connectives automatically. Sort, distinct and limit modifiers are kept apart and always placed
 * after the filter, so they may be called at any point. For example, equalTo("x", "name") then
 * sort("date", Sort.DESCENDING) then limit(10) builds "name == $0 SORT(date DESC) LIMIT(10)" with
 * arguments ["x"].
 */
package app.android.cloaked.database

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.Sort
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.TypedRealmObject

import kotlin.reflect.KClass

class RealmQueryBuilder {
    private var predicate = String()
    private val arguments: MutableList<Any?> = mutableListOf()
    private var modifiers = String()

    fun appendComparison(
        argument: Any?,
        clause: String,
        reversed: Boolean
    ) {
        if (predicate.isNotEmpty()) {
            predicate += " "
        }
        // The placeholder number is the argument's position in the list, so $n always refers to
        // arguments[n]. When reversed is true, a clause of "IN tags" gives "$n IN tags" instead of
        // "IN tags $n".
        val index = arguments.size
        predicate += if (reversed) "$${index} ${clause}" else "${clause} $${index}"
        arguments.add(argument)
    }

    private fun appendModifier(modifier: String) {
        if (modifiers.isNotEmpty()) {
            modifiers += " "
        }
        modifiers += modifier
    }

    fun append(predicate: String) {
        if (this.predicate.isNotEmpty()) {
            this.predicate += " "
        }
        this.predicate += predicate
    }

    fun and() {
        append("AND")
    }

    fun beginGroup() = append("(")

    fun or() {
        append("OR")
    }

    fun beginsWith(propertyName: String, value: String) {
        // Always case-insensitive, unlike contains, which takes a flag.
        val predicateBuilder = "${propertyName} BEGINSWITH" + "[c]"
        appendComparison(value, predicateBuilder, false)
    }

    fun contains(
        propertyName: String,
        value: String?,
        caseSensitive: Boolean = false
    ) {
        val predicateBuilder = propertyName + " CONTAINS" + if (caseSensitive) "" else "[c]"
        appendComparison(value, predicateBuilder, false)
    }

    fun distinct(byProperty: String) {
        appendModifier("DISTINCT($byProperty)")
    }

    fun endGroup() = append(")")

    fun equalTo(value: Any, propertyName: String) {
        val comparison = "$propertyName ==" + ""
        appendComparison(value, comparison, false)
    }

    fun <T: TypedRealmObject> buildQuery(
        type: KClass<T>,
        realm: MutableRealm
    ): RealmQuery<T> {
        val query = buildQueryString()
        // Both overloads read the builder's current state without clearing it, so later appends
        // extend the same query.
        return realm.query(type, query, *arguments.toTypedArray())
    }

    fun <T : TypedRealmObject> buildQuery(type: KClass<T>, realm: Realm): RealmQuery<T> {
        val query = buildQueryString()
        return realm.query(type, query, *arguments.toTypedArray())
    }

    private fun buildQueryString(): String {
        // With no clauses the filter matches every object, so modifiers alone still form a valid
        // query.
        val mainPredicate = predicate.ifEmpty { "TRUEPREDICATE" }
        val mods = if (modifiers.isNotEmpty()) " $modifiers" else ""
        return "$mainPredicate$mods"
    }

    fun greaterThanOrEqual(propertyName: String, instant: RealmInstant) {
        val clause = "$propertyName >="
        appendComparison(argument = instant, clause = clause, reversed = false)
    }

    fun isIn(propertyName: String, items: List<Any>) {
        val comparator = "$propertyName IN"

        // Separate from the previous clause if necessary
        if (predicate.isNotEmpty()) {
            predicate += " "
        }

        // Prepare parameter placeholders (e.g., { $0, $1, $2 })
        val startIndex = arguments.size
        val inClause = buildString {
            append("{ ")
            items.forEachIndexed { index, _ ->
                append("$${startIndex + index}")
                if (index < items.size - 1) append(", ")
            }
            append(" }")
        }

        // Append to the predicate
        predicate += "$comparator $inClause"

        // Add values to arguments
        arguments.addAll(items)
    }

    fun isNotNull(propertyName: String) {
        // Uses the nil literal directly, so no argument is added.
        val predicateBuilder = "$propertyName != nil"
        append(predicateBuilder)
    }

    fun isNull(propertyName: String) {
        val predicateBuilder = "$propertyName == nil"
        append(predicateBuilder)
    }

    fun lessThanOrEqual(propertyName: String, instant: RealmInstant) {
        val predicateBuilder = "$propertyName <="
        appendComparison(instant, predicateBuilder, false)
    }

    fun lessThan(propertyName: String, instant: RealmInstant) {
        val predicateBuilder = "$propertyName <"
        appendComparison(instant, predicateBuilder, false)
    }

    fun limit(limit: Int?) {
        // A null limit adds nothing, leaving the result count unbounded.
        limit?.let {
            appendModifier("LIMIT($it)")
        }
    }

    fun not() = append("NOT")

    fun notEqualTo(value: Any, propertyName: String) {
        val predicateBuilder = "$propertyName !=" + ""
        appendComparison(value, predicateBuilder, false)
    }

    fun sort(
        byProperty: String,
        direction: Sort
    ) {
        val dir = when (direction) {
            Sort.ASCENDING -> "ASC"
            Sort.DESCENDING -> "DESC"
        }
        appendModifier("SORT($byProperty $dir)")
    }
}
