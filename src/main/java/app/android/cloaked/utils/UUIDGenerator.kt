/*
 * Declares an interchangeable source of string identifiers that callers depend on.
 */
package app.android.cloaked.utils

interface UUIDGenerator {
    fun generate(): String
}
