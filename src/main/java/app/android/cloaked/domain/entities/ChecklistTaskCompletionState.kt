/*
 * fromString compares exactly, so "Completed" and null both give None; only the lowercase strings
 * map to Completed or Skipped.
 */
package app.android.cloaked.domain.entities

enum class ChecklistTaskCompletionState(val value: String) {
    None("none"),
    Completed("completed"),
    Skipped("skipped");

    companion object {
        /**
         * Anything but a known state counts as not done.
         */
        fun fromString(value: String?): ChecklistTaskCompletionState = entries.firstOrNull { it.value == value } ?: None
    }
}
