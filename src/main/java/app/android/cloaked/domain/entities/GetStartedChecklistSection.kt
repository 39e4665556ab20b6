/*
 * One checklist section with title, description and tasks, plus a completion fraction computed
 * once when the section is built.
 */
package app.android.cloaked.domain.entities

class GetStartedChecklistSection(
    val title: String,
    val description: String,
    val tasks: List<GetStartedChecklistTask>
) {
    /**
     * Share of tasks not in None state: 2 of 4 gives 0.5, while an empty task list gives NaN from
     * 0f / 0.
     */
    val progress = tasks.computeProgress()

    /**
     * Progress is left out because it follows from tasks.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetStartedChecklistSection) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (tasks != other.tasks) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three fields with multiplier 31, matching what equals compares, so equal
        // sections hash alike.
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + tasks.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetStartedChecklistSection(title=$title, description=$description, tasks=$tasks)"
    }
}
