/*
 * Wraps checklist sections and derives one overall completion fraction from all their tasks.
 */
package app.android.cloaked.domain.entities

class GetStartedChecklist (
    val sections: List<GetStartedChecklistSection>
) {
    /**
     * Computed once at construction over every task, so larger sections weigh more: 1 of 1 plus 1
     * of 3 gives 0.5, not 0.67.
     */
    val progress = sections.flatMap { section -> section.tasks }.computeProgress()

    /**
     * Equality, hash and text form use only sections, since progress follows from them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetStartedChecklist) return false

        return sections == other.sections
    }

    override fun hashCode(): Int {
        return sections.hashCode()
    }

    override fun toString(): String {
        return "GetStartedChecklist(sections=$sections)"
    }
}
