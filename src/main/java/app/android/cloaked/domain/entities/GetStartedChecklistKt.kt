@file:JvmName("GetStartedChecklistKt")

package app.android.cloaked.domain.entities

// Share of tasks whose completion state is not None
fun List<GetStartedChecklistTask>.computeProgress(): Float {
    // Any state other than None, not only a full completion, counts toward progress.
    val completed = count { task -> task.completionState != ChecklistTaskCompletionState.None }
    val total = this.size
    // Float division, so 3 of 4 gives 0.75; an empty list gives NaN (0f / 0).
    return completed.toFloat() / total
}
