/*
 * The three states of a checklist task's call-to-action button, chosen from its link.
 */
package app.android.cloaked.features.settings.checklist

/**
 * What a checklist task's button shows: Learn How for an FAQ link, Get Started for an in-app
 * target, nothing when the task has no link.
 */
enum class TaskCTAButtonState {
    LearnHow,
    GetStarted,
    Hidden,
}
