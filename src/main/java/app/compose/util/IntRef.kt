/*
 * Boxes one mutable Int in a public JVM field so that callers can share and update it.
 */
package app.compose.util

class IntRef(
    @JvmField
    var value: Int = 0
) {
    override fun toString(): String {
        return "IntRef(element = $value)@${hashCode().toString(16)}"
    }
}
