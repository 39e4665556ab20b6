/*
 * Defines the closed set of actions that ExperienceState.reduce accepts, each yielding a
 * Transition or null. Because the class is sealed, a when over an action can cover every case.
 * Cancel and Dismiss are shared objects with no data.
 */
package app.experience

import app.effect.RetryEffect
import app.model.Experience
import app.model.StepReference

sealed class ExperienceAction {
    object Cancel : ExperienceAction()

    object Dismiss : ExperienceAction()

    data class RenderStep(
        val metadata: Map<String, Any>
    ) : ExperienceAction()

    data class StartExperience(
        val experience: Experience
    ) : ExperienceAction()

    data class StartStep(
        val nextFlatStepIndex: Int,
        val nextStepContainerIndex: Int
    ) : ExperienceAction()

    data class MoveToStep(
        val stepReference: StepReference
    ) : ExperienceAction()

    data class ReportError(
        val error: ExperienceStatus.StepError,
        val retryEffect: RetryEffect,
    ) : ExperienceAction()

    /**
     * trackAnalytics defaults to true, so callers pass false only when the end should go
     * untracked.
     */
    data class EndExperience(
        val markComplete: Boolean,
        val destroyed: Boolean,
        val trackAnalytics: Boolean = true,
    ) : ExperienceAction()
}
