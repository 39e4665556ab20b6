package app.experience

import app.model.Experience
import app.state.FailureState

/**
 * The helpers fill Transition(state, error, effect): failWith keeps this state, moveToWithEffect
 * never carries an error, and neither failure helper carries an effect.
 */
interface ExperienceState {
    /**
     * Indicates the index of the step being presented in the experience, or null.
     */
    val stepIndex: Int?

    val experience: Experience?

    fun reduce(action: ExperienceAction): Transition?

    /** Stays in the current state and reports [error], if any. */
    fun ExperienceState.failWith(error: ExperienceStatus? = null): Transition =
        Transition(this, error, null)

    /** Moves to [newState] and runs [effect], if any. */
    fun ExperienceState.moveToWithEffect(newState: ExperienceState, effect: Effect?): Transition =
        Transition(newState, null, effect)

    /** Moves to [newState] and reports [error]. */
    fun ExperienceState.failWithState(newState: FailureState, error: ExperienceStatus): Transition =
        Transition(newState, error, null)
}
